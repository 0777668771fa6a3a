/*
 * Describes one image entry shared by AdResponse, AdsResponse and ImageResponse. Type is a numeric
 * kind code, and Content is the value used when the image is clicked.
 */
package cn.mitarel.aijia.entity.res;

import cn.mitarel.aijia.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class ImageItemResponse {
	public int ID;// 当前图片ID
	public int Type;// 1,广告
	public String ImageUrl;// 图片地址
	public String Content;// 点击链接
}
