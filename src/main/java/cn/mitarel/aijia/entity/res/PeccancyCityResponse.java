/*
 * Outer wrapper of the city list: a numeric Code, a message in Msg and the CityEntity array in
 * Data. Gson fills them through JsonResponseParser by matching field names.
 */
package cn.mitarel.aijia.entity.res;

import cn.mitarel.aijia.entity.CityEntity;
import cn.mitarel.aijia.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 * 违章查询城市列表，与 QueryPeccancyResponse 同一服务、同样的外层
 */
@HttpResponse(parser = JsonResponseParser.class)
public class PeccancyCityResponse {

	public int Code;

	public String Msg;

	public CityEntity[] Data;
}
