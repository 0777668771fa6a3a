/*
 * Request to Car/Modify with the same fields as AddCarParams (Token, UID, ProductId and Quantity)
 * but sent to a different path.
 */
package cn.mitarel.aijia.entity;

import org.xutils.http.RequestParams;
import org.xutils.http.annotation.HttpRequest;
import org.xutils.http.app.DefaultParamsBuilder;

@HttpRequest(
        host = "https://api.shop-app.example",
        path = "api/Car/Modify",
        builder = DefaultParamsBuilder.class)
public class CarModifyParams extends RequestParams {
    public String Token;
    public int UID;
    public int ProductId;
    public int Quantity;

}
