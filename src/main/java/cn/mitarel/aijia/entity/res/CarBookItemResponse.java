/*
 * Describes one article entry. CreateTime stays raw text, and ContentUrl points at the article
 * body rather than embedding it.
 */
package cn.mitarel.aijia.entity.res;

import cn.mitarel.aijia.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class CarBookItemResponse {
	// 获取爱车文章
	public int ID;// 文章ID
	public String Title;// 标题
	public String CreateTime;// 创建时间String
	public String ContentUrl;// 文章HTML链接
}
