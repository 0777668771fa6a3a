/*
 * Logout reply that declares its own StatusCode, Message and Result instead of extending
 * BaseResponse.
 */
package cn.mitarel.aijia.entity.res;

import cn.mitarel.aijia.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class LoginOutResponse {
	public int StatusCode;
	public String Message;
	public Boolean Result;
}
