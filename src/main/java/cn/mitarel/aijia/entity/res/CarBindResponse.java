/*
 * Carries the plate-binding result: BaseResponse status plus a Boolean Result, which stays null if
 * the body omits it.
 */
package cn.mitarel.aijia.entity.res;

import cn.mitarel.aijia.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class CarBindResponse extends BaseResponse {
	// {"StatusCode":1001,"Message":"OK","Result":true}
	// 绑定车牌
	public Boolean Result;// 返回结果是否成功
}
