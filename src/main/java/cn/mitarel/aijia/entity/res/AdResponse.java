/*
 * Carries the ad-image list with status fields from BaseResponse. Result holds the
 * ImageItemResponse entries.
 */
package cn.mitarel.aijia.entity.res;

import cn.mitarel.aijia.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class AdResponse extends BaseResponse {
	// 获取广告图片
	public ImageItemResponse[] Result;// 数组
										// ImageItemResponse
}
