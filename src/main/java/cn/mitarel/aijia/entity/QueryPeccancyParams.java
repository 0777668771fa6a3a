/*
 * Violation query request sent to an outside host rather than the app's own backend, keyed by
 * city, plate number, engine number and VIN.
 */
package cn.mitarel.aijia.entity;

import org.xutils.http.RequestParams;
import org.xutils.http.annotation.HttpRequest;
import org.xutils.http.app.DefaultParamsBuilder;

@HttpRequest(builder = DefaultParamsBuilder.class, host = "http://v.apix.cn", path = "apixtrip/violation/query")
public class QueryPeccancyParams extends RequestParams {
    public int CityId; //查询城市
    public String PlateNo; //车牌号
    public String EngineNo; //发动机号
    public String VIN; //车架号
}
