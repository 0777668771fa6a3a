/*
 * Carries an avatar reply: HeadImageUrl and a Boolean State beside the status fields. State is
 * null if absent.
 */
package cn.mitarel.aijia.entity.res;

import cn.mitarel.aijia.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class HeadImageResponse extends BaseResponse {
	// 获取头像
	public String HeadImageUrl;
	public Boolean State;
}
