/*
 * Carries a category reply. The category ID and name sit directly beside the status fields rather
 * than inside a Result object.
 */
package cn.mitarel.aijia.entity.res;

import cn.mitarel.aijia.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class ExtResponse extends BaseResponse {
	// {"CategoryId":3,"CategoryName":"\u73a9\u4e50"}
	// 获取分类
	public int CategoryId;// 分类ID
	public String CategoryName;// 分类名称
}
