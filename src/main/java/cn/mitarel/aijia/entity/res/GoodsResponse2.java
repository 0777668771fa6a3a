/*
 * Carries status fields plus one GoodsShowSubbResponse page of activity entries as Result.
 */
package cn.mitarel.aijia.entity.res;

import cn.mitarel.aijia.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class GoodsResponse2 extends BaseResponse {
	public GoodsShowSubbResponse Result;
}
