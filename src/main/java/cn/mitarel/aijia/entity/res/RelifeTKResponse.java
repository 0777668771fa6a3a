package cn.mitarel.aijia.entity.res;

import cn.mitarel.aijia.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 * 获取Token
 *
 */
@HttpResponse(parser = JsonResponseParser.class)
public class RelifeTKResponse extends BaseResponse {
	/**
	 * The token text is in Result and is null when not filled in.
	 */
	public String Result;
}
