package cn.mitarel.aijia.entity;

import org.xutils.http.RequestParams;
import org.xutils.http.annotation.HttpRequest;
import org.xutils.http.app.DefaultParamsBuilder;

/**
 * Request to Notify/Read. MsgType and NotifyId are ints sent with Token and UID, and either one
 * left unset still holds 0.
 */
@HttpRequest(
        host = "https://api.shop-app.example",
        path = "/api/Notify/Read",
        builder = DefaultParamsBuilder.class)
public class NotifyReadRequest extends RequestParams {

    public String Token;//登录时获取的Token
    public int UID;//登录时获取的Id
    public int MsgType;
    public int NotifyId;
}
