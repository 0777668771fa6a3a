/*
 * City list reply; Result is an array of provinces, each holding its CitiesResponse entries under
 * Cities.
 */
package cn.mitarel.aijia.entity.res;

import cn.mitarel.aijia.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 * 获取城市列表
 * @ClassName: SelectCityResponse
 */
@HttpResponse(parser = JsonResponseParser.class)
public class SelectCityResponse extends BaseResponse {
	public ProvincesResponse[] Result;
}
