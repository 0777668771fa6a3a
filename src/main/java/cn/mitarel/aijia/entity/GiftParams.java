/*
 * Request parameters for one category's gift-package list. xUtils builds the URL from the
 * annotation's host and path and sends the public categoryId field as a request parameter.
 */
package cn.mitarel.aijia.entity;

import org.xutils.http.RequestParams;
import org.xutils.http.annotation.HttpRequest;
import org.xutils.http.app.DefaultParamsBuilder;

//分类的大礼包列表
@HttpRequest(
        host = "https://api.shop-app.example",
        path = "api/Coupon/GiftPackageList",
        builder = DefaultParamsBuilder.class)
public class GiftParams extends RequestParams {
    public int categoryId;
}
