/*
 * Describes one article summary. It is the Items type of both FoundSubResponse and
 * CarBookSubResponse, so changing a field here changes both lists.
 */
package cn.mitarel.aijia.entity.res;

import cn.mitarel.aijia.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class FoundItemResponse {
	public int ID;// 发现文章ID
	public String Title;// 文章标题
	public String Summary;// 文章内容
	public String CreateTime;// 文章时间String
	public String ImageUrl;// 文章标题图片
	public String ContentUrl;// 文章内容网站链接
}
