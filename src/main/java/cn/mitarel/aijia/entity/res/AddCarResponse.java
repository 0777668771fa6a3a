/*
 * Carries the add-car result. Result is a Boolean object, so it is null when the body omits it;
 * check it before unboxing.
 */
package cn.mitarel.aijia.entity.res;

import cn.mitarel.aijia.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class AddCarResponse extends BaseResponse {
	// {"StatusCode":1001,"Message":"OK","Result":true}
	public Boolean Result;// 返回结果是否成功
}
