/*
 * Request for the CreditMall/Exchange endpoint. xUtils reads the public fields as request
 * parameters and uses each field name, case included, as the parameter name.
 */
package cn.mitarel.aijia.entity;

import org.xutils.http.RequestParams;
import org.xutils.http.annotation.HttpRequest;
import org.xutils.http.app.DefaultParamsBuilder;

@HttpRequest(
        host = "https://api.shop-app.example",
        path = "api/CreditMall/Exchange",
        builder = DefaultParamsBuilder.class)
public class AccountChangeParams extends RequestParams {
    public String Token;
    public int UID;

    public int cid;
}
