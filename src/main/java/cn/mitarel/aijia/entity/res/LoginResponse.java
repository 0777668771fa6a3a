/*
 * Login reply whose Result is an array of LItemResponse, each wrapping a SubLItemResponse.
 */
package cn.mitarel.aijia.entity.res;

import cn.mitarel.aijia.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 * 登录响应
 * @ClassName: LoginResponse
 */
@HttpResponse(parser = JsonResponseParser.class)
public class LoginResponse extends BaseResponse {
	public LItemResponse[] Result;
}
