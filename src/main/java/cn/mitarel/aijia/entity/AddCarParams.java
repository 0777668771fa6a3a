/*
 * Request to Car/Put carrying Token, UID, ProductId and Quantity. Each public field becomes a
 * parameter under its exact name.
 */
package cn.mitarel.aijia.entity;

import org.xutils.http.RequestParams;
import org.xutils.http.annotation.HttpRequest;
import org.xutils.http.app.DefaultParamsBuilder;

@HttpRequest(
        host = "https://api.shop-app.example",
        path = "api/Car/Put",
        builder = DefaultParamsBuilder.class)
public class AddCarParams extends RequestParams {
    public String Token;
    public int UID;
    public int ProductId;
    public int Quantity;
}
