/*
 * Carries discovery articles: status fields plus one FoundSubResponse page as Result.
 */
package cn.mitarel.aijia.entity.res;

import cn.mitarel.aijia.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class FoundResponse extends BaseResponse {
	public FoundSubResponse Result;
}
