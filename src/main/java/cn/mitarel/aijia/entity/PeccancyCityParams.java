package cn.mitarel.aijia.entity;

import org.xutils.http.RequestParams;
import org.xutils.http.annotation.HttpRequest;
import org.xutils.http.app.DefaultParamsBuilder;

/**
 * 违章查询支持的城市（省、市及各城市的车牌前缀、发动机号/车架号位数要求）
 */
@HttpRequest(builder = DefaultParamsBuilder.class, host = "http://v.apix.cn", path = "apixtrip/violation/city")
public class PeccancyCityParams extends RequestParams {

}
