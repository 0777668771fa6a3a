/*
 * Request with no fields for /api/System/CityList; all routing comes from the annotation's host
 * and path.
 */
package cn.mitarel.aijia.entity;

import org.xutils.http.RequestParams;
import org.xutils.http.annotation.HttpRequest;
import org.xutils.http.app.DefaultParamsBuilder;

@HttpRequest(builder = DefaultParamsBuilder.class, host = "http://backend.service.example", path = "/api/System/CityList")
public class SelectCityParams extends RequestParams {
}
