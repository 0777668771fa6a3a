/*
 * Carries the contact list: status fields plus HelpItemResponse entries as Result.
 */
package cn.mitarel.aijia.entity.res;

import cn.mitarel.aijia.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class HelpResponse extends BaseResponse {
	public HelpItemResponse[] Result;
}
