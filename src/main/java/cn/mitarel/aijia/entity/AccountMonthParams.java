/*
 * Paged request to Credit/List. Its fields uid, token, page and pageSize are all lower-case,
 * unlike the capitalized Token and UID used in most other requests here.
 */
package cn.mitarel.aijia.entity;

import org.xutils.http.RequestParams;
import org.xutils.http.annotation.HttpRequest;
import org.xutils.http.app.DefaultParamsBuilder;

@HttpRequest(
        host = "https://api.shop-app.example",
        path = "api/Credit/List",
        builder = DefaultParamsBuilder.class)
public class AccountMonthParams extends RequestParams {
    public int uid;

    public String token;

    public int page;

    public int pageSize;
}
