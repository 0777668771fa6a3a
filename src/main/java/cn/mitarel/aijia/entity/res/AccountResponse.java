/*
 * Carries the current credit balance. It declares StatusCode and Message itself instead of
 * extending BaseResponse, and its Result is a plain int rather than an object.
 */
package cn.mitarel.aijia.entity.res;

import cn.mitarel.aijia.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class AccountResponse {
	// {"StatusCode":1001,"Message":"OK","Result":5790}
	public int StatusCode;
	public String Message;
	public int Result;// 当前总积分
}
