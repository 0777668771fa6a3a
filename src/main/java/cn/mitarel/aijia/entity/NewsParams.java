/*
 * Request parameters for a paged news list. xUtils sends the public page and pageSize fields as
 * request parameters to the path in the annotation.
 */
package cn.mitarel.aijia.entity;

import org.xutils.http.RequestParams;
import org.xutils.http.annotation.HttpRequest;
import org.xutils.http.app.DefaultParamsBuilder;

@HttpRequest(
        host = "http://api.shop-app.example",
        path = "api/News/List",
        builder = DefaultParamsBuilder.class)
public class NewsParams extends RequestParams {
    public int page;
    public int pageSize;
}
