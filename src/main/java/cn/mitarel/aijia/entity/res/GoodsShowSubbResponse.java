/*
 * Holds the paged activity list used as GoodsResponse2.Result. Total, PageSize, Page and SumPage
 * surround the GoodsShowItemmResponse items.
 */
package cn.mitarel.aijia.entity.res;

import cn.mitarel.aijia.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class GoodsShowSubbResponse {
	public int Total;// 数量统计
	public int PageSize;// 页大小
	public int Page;// 第几页
	public int SumPage;// 总页数
	public GoodsShowItemmResponse[] Items;// 活动实体数组
}
