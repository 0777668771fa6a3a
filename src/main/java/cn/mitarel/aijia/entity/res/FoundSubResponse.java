/*
 * Holds one page of FoundItemResponse articles with counters. SumPage matches Total over PageSize
 * rounded up in the samples, for example 9 at 20 per page gives 1.
 */
package cn.mitarel.aijia.entity.res;

import cn.mitarel.aijia.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class FoundSubResponse {
	public int Total;// 文章数量
	public int PageSize;// 页大小
	public int Page;// 当前页数
	public int SumPage;// 总共页数
	public FoundItemResponse[] Items;// 数组
										// FoundItemResponse
}
