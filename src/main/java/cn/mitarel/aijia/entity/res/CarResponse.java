/*
 * Carries BaseResponse status and a Result array of CarSubResponse product lines.
 */
package cn.mitarel.aijia.entity.res;

import cn.mitarel.aijia.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class CarResponse extends BaseResponse {
	public CarSubResponse[] Result;
}
