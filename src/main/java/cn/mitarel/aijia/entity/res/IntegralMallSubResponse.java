/*
 * Paging data for credit products, filled by JsonResponseParser. Gson matches fields to JSON keys
 * by exact name, so the capitalized names must stay as they are.
 */
package cn.mitarel.aijia.entity.res;

import cn.mitarel.aijia.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 * A paged list of credit products, used as the Result type of IntegraLResponse.
 */
@HttpResponse(parser = JsonResponseParser.class)
public class IntegralMallSubResponse {
	// 查询积分商品
	public int Total;// 总数量
	public int PageSize;// 页大小
	public int Page;// 第几页
	public int SumPage;// 总页数
	public InteralSubResponse[] Items;// 积分实体
}
