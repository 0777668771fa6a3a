/*
 * Login result wrapper whose Result carries a SubLItemResponse; LoginResponse holds an array of
 * these.
 */
package cn.mitarel.aijia.entity.res;

import cn.mitarel.aijia.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 * 登录结果
 * @ClassName: LItemResponse
 */
@HttpResponse(parser = JsonResponseParser.class)
public class LItemResponse extends BaseResponse {
	public SubLItemResponse Result;
}
