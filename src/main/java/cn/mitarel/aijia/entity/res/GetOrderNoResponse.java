/*
 * Carries an order number as a String Result. The sample's 16 digits exceed the int range, so the
 * value must stay text.
 */
package cn.mitarel.aijia.entity.res;

import cn.mitarel.aijia.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class GetOrderNoResponse extends BaseResponse {
	// {"StatusCode":1001,"Message":"OK","Result":"1603111042295340"}
	// 获取油品订单的号码
	public String Result;// 返回结果是一个字符串OrderId
}
