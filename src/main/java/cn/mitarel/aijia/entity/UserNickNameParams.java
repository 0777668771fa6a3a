/*
 * Request for api/User/ModifyUserNickName that sends the new NickName, with UID and Token
 * identifying whose name changes.
 */
package cn.mitarel.aijia.entity;

import org.xutils.http.RequestParams;
import org.xutils.http.annotation.HttpRequest;
import org.xutils.http.app.DefaultParamsBuilder;

@HttpRequest(builder = DefaultParamsBuilder.class, host = "http://backend.service.example", path = "api/User/ModifyUserNickName")
public class UserNickNameParams extends RequestParams {
    public int UID;
    public String Token;
    public String NickName;
}
