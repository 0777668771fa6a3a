package cn.mitarel.aijia.entity;

import org.xutils.http.RequestParams;
import org.xutils.http.annotation.HttpRequest;
import org.xutils.http.app.DefaultParamsBuilder;

/**
 * Request to System/EmergencyTelephone. The Name and Tel fields are sent as parameters named
 * exactly as the fields.
 */
@HttpRequest(
        host = "http://api.shop-app.example",
        path = "api/System/EmergencyTelephone",
        builder = DefaultParamsBuilder.class)
public class HelpParams extends RequestParams {
    public String Name;
    public String Tel;
}
