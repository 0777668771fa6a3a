package cn.mitarel.aijia.entity.res;

import cn.mitarel.aijia.entity.CityEntity;
import cn.mitarel.aijia.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 * 违章查询城市列表（省及其城市的查询规则）
 */
@HttpResponse(parser = JsonResponseParser.class)
public class CityListResponse extends BaseResponse {
	public CityEntity[] Result;
}
