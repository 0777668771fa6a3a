/*
 * Request to User/Forgot that sends MobileNumber and Password as plain fields. This class does no
 * checking or transformation of either value.
 */
package cn.mitarel.aijia.entity;

import org.xutils.http.RequestParams;
import org.xutils.http.annotation.HttpRequest;
import org.xutils.http.app.DefaultParamsBuilder;

@HttpRequest(
        host = "https://api.shop-app.example",
        path = "api/User/Forgot",
        builder = DefaultParamsBuilder.class)
public class ForgetParams extends RequestParams {
    public String MobileNumber;
    public String Password;
}
