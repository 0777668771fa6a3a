/*
 * Carries the gift-package list; Result holds the GiftDetailResponse entries.
 */
package cn.mitarel.aijia.entity.res;

import cn.mitarel.aijia.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class GiftResponse extends BaseResponse {
	public GiftDetailResponse[] Result;
}
