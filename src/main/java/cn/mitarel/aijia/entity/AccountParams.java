/*
 * Request to Credit/GetCurrent identified by token and uid. xUtils reads these public fields by
 * reflection, so renaming a field renames its parameter.
 */
package cn.mitarel.aijia.entity;

import org.xutils.http.RequestParams;
import org.xutils.http.annotation.HttpRequest;
import org.xutils.http.app.DefaultParamsBuilder;

@HttpRequest(
        host = "https://api.shop-app.example",
        path = "api/Credit/GetCurrent",
        builder = DefaultParamsBuilder.class)
public class AccountParams extends RequestParams {
    public String token;
    public int uid;
}
