package cn.mitarel.aijia.entity.res;

import cn.mitarel.aijia.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 * 免责条款
 *
 */
@HttpResponse(parser = JsonResponseParser.class)
public class RelifeTKResponse extends BaseResponse {
	/**
	 * The disclaimer text is in Result and is null when not filled in.
	 */
	public String Result;
}
