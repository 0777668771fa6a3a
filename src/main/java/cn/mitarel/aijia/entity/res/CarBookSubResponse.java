/*
 * Wraps a page of car articles for CarBookResponse. Its Items reuse FoundItemResponse, so car
 * articles and discovery articles share one item type.
 */
package cn.mitarel.aijia.entity.res;

import cn.mitarel.aijia.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class CarBookSubResponse {
	public int Total;// 数量
	public int PageSize;// 页大小
	public int Page;// 当前第几页
	public int SumPage;// 总共页数
	public FoundItemResponse[] Items;// 数组FoundItemResponse
}
