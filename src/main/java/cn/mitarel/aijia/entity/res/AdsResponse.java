/*
 * Has the same Result array as AdResponse but lacks the StatusCode and Message fields of
 * BaseResponse.
 */
package cn.mitarel.aijia.entity.res;

import cn.mitarel.aijia.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class AdsResponse {
	// 获取广告图片
	public ImageItemResponse[] Result;// 数组
										// ImageItemResponse
}
