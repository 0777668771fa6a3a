/*
 * Request to Order/CancelOrder carrying both an OrderNo string and an OrderId int. If the caller
 * leaves OrderId unset, it still holds 0.
 */
package cn.mitarel.aijia.entity;

import org.xutils.http.RequestParams;
import org.xutils.http.annotation.HttpRequest;
import org.xutils.http.app.DefaultParamsBuilder;

@HttpRequest(
        host = "https://api.shop-app.example",
        path = "api/Order/CancelOrder",
        builder = DefaultParamsBuilder.class)
public class CancelOrderParams extends RequestParams {
    public String OrderNo;
    public String Token;
    public int UID;
    public int OrderId;
}
