package cn.mitarel.aijia.entity;

import org.xutils.http.RequestParams;
import org.xutils.http.annotation.HttpRequest;
import org.xutils.http.app.DefaultParamsBuilder;

/**
 * Paged request to Notify/GuardNotifyList. Page and PageSize are capitalized here, unlike the
 * lower-case page fields in other requests, and are sent as written.
 */
@HttpRequest(

        host = "https://api.shop-app.example",
        path = "/api/Notify/GuardNotifyList",
        builder = DefaultParamsBuilder.class)
public class GuardMessageRequestParams extends RequestParams {

    public String Token;//登录时获取的Token
    public int UID;//登录时获取的Id
    public int Page;
    public int PageSize;

}
