package cn.mitarel.aijia.entity;

import org.xutils.http.RequestParams;
import org.xutils.http.annotation.HttpRequest;
import org.xutils.http.app.DefaultParamsBuilder;

/**
 * Request to User/Login sending PhoneNumber and Password. Unlike ForgetParams, the phone field is
 * named PhoneNumber, not MobileNumber.
 */
@HttpRequest(
        host = "https://api.shop-app.example",
        path = "api/User/Login",
        builder = DefaultParamsBuilder.class)
public class LoginParams extends RequestParams {
    public String Password;
    public String PhoneNumber;
}
