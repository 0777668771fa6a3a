/*
 * Reply to a login check; Result is a boxed Boolean, so it stays null unless the parser sets it.
 */
package cn.mitarel.aijia.entity.res;

import cn.mitarel.aijia.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 * 登录验证
 * @ClassName: LoginCheckResponse
 */
@HttpResponse(parser = JsonResponseParser.class)
public class LoginCheckResponse extends BaseResponse {
	public Boolean Result;
}
