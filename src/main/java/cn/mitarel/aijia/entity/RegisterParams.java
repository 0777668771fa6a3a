/*
 * Registration request for api/User/Register over HTTPS that sends the mobile number and the
 * password as its two parameters.
 */
package cn.mitarel.aijia.entity;

import org.xutils.http.RequestParams;
import org.xutils.http.annotation.HttpRequest;
import org.xutils.http.app.DefaultParamsBuilder;

@HttpRequest(builder = DefaultParamsBuilder.class, host = "https://backend.service.example", path = "api/User/Register")
public class RegisterParams extends RequestParams {


    public String MobileNumber;
    public String Password;

}
