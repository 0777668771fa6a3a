/*
 * Carries an image list without status fields, with the same Result layout as AdsResponse.
 */
package cn.mitarel.aijia.entity.res;

import cn.mitarel.aijia.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class ImageResponse {
	public ImageItemResponse[] Result;// 图片返回实体数组
										// ImageItemResponse
}
