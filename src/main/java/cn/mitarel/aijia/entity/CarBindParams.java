/*
 * Request to User/BindLicence sending PlateNo, EngineNo and VIN as strings alongside Token and
 * UID. No length or format checks happen in this class.
 */
package cn.mitarel.aijia.entity;

import org.xutils.http.RequestParams;
import org.xutils.http.annotation.HttpRequest;
import org.xutils.http.app.DefaultParamsBuilder;

@HttpRequest(
        host = "https://api.shop-app.example",
        path = "api/User/BindLicence",
        builder = DefaultParamsBuilder.class)
public class CarBindParams extends RequestParams {
    public String Token;
    public int UID;
    public String PlateNo;
    public String EngineNo;
    public String VIN;
}
