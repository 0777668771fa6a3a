/*
 * Request for /api/Order/CreatePeccancyOrder that sends the user credentials, the vehicle
 * identifiers and the violation data held in Items.
 */
package cn.mitarel.aijia.entity;

import org.xutils.http.RequestParams;
import org.xutils.http.annotation.HttpRequest;
import org.xutils.http.app.DefaultParamsBuilder;

@HttpRequest(builder = DefaultParamsBuilder.class, host = "http://backend.service.example", path = "/api/Order/CreatePeccancyOrder")
public class PeccancyOrderRequestParams extends RequestParams {
    public int UID; //用户ID
    public String Token; //用户Token
    public String PlateNo; //车牌号
    public String VIN; //车架号
    public String EngineNo; //发动机号
    /**
     * Typed as Object, so the compiler puts no check on what structure is stored here before it is
     * sent.
     */
    public Object Items; //违章信息数据
}
