/*
 * Password-change request for api/User/ModifyPassword over HTTPS. UID and Token identify the user,
 * and both the old and the new password are sent.
 */
package cn.mitarel.aijia.entity;

import org.xutils.http.RequestParams;
import org.xutils.http.annotation.HttpRequest;
import org.xutils.http.app.DefaultParamsBuilder;

@HttpRequest(builder = DefaultParamsBuilder.class, host = "https://backend.service.example", path = "api/User/ModifyPassword")
public class ReviseMMParams extends RequestParams {
    public int UID;
    public String Token;
    public String OldPassword;
    public String NewPassword;
}
