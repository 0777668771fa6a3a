/*
 * One page of products as ProductItemResponse items, with an ExtResponse block and page size,
 * total, current page and page count.
 */
package cn.mitarel.aijia.entity.res;

import cn.mitarel.aijia.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 * 商品
 *
 */
@HttpResponse(parser = JsonResponseParser.class)
public class ProductSubResponse extends BaseResponse {
	public ProductItemResponse[] Items;
	public ExtResponse Ext;
	public int PageSize;  //每页条数
	public int Total;     //总数
	
	public int Page;      //当前页码
	public int SumPage;   //总共页数
}
