package cn.mitarel.aijia.entity;

import org.xutils.http.RequestParams;
import org.xutils.http.annotation.HttpRequest;
import org.xutils.http.app.DefaultParamsBuilder;

/**
 * Paged request to Device/List narrowed by tagName. It has no Token field and carries only these
 * three parameters.
 */
@HttpRequest(
        host = "http://api.shop-app.example",
        path = "api/Device/List",
        builder = DefaultParamsBuilder.class)
public class GoodsShowParams extends RequestParams {
    public String tagName;
    public int page;
    public int pageSize;
}
