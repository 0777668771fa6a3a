/*
 * Reply to registration; Result is a boxed Boolean, so it is null unless the parser sets it.
 */
package cn.mitarel.aijia.entity.res;

import cn.mitarel.aijia.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 * 注册响应
 * @ClassName: RegisterResponse
 */
@HttpResponse(parser = JsonResponseParser.class)
public class RegisterResponse extends BaseResponse {
	public Boolean Result;
}
