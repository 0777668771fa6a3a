/*
 * A province entry that inherits fields from AddressResponse and adds its cities as CitiesResponse
 * items.
 */
package cn.mitarel.aijia.entity.res;

import cn.mitarel.aijia.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 * 省列表
 * @ClassName: ProvincesResponse
 */
@HttpResponse(parser = JsonResponseParser.class)
public class ProvincesResponse extends AddressResponse {
	public CitiesResponse[] Cities;  //子类
}
