/*
 * Request to Coupon/PayForGiftPackage. Money is an int, unlike the BigDecimal prices in the
 * entities, and Channel is a string.
 */
package cn.mitarel.aijia.entity;

import org.xutils.http.RequestParams;
import org.xutils.http.annotation.HttpRequest;
import org.xutils.http.app.DefaultParamsBuilder;

@HttpRequest(
        host = "https://api.shop-app.example",
        path = "api/Coupon/PayForGiftPackage",
        builder = DefaultParamsBuilder.class)
public class GiftPayParams extends RequestParams {
    public int UID;
    public int Money;
    public String Token;
    public String Channel;
}
