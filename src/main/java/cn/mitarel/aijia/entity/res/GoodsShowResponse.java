/*
 * Carries activities without status fields. Result is an array of GoodsShowItemResponse groups.
 */
package cn.mitarel.aijia.entity.res;

import cn.mitarel.aijia.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class GoodsShowResponse {
	// 活动
	public GoodsShowItemResponse[] Result;
}
