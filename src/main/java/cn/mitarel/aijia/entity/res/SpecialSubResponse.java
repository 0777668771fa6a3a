/*
 * One page of contracted service stations as SpecialItemResponse items with paging counts, and
 * unlike the product and o2o pages, it has no Ext block.
 */
package cn.mitarel.aijia.entity.res;

import cn.mitarel.aijia.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 * 特约服务站详细信息
 * @ClassName: SpecialSubResponse
 */
@HttpResponse(parser = JsonResponseParser.class)
public class SpecialSubResponse{
	public SpecialItemResponse[] Items;
	public int PageSize;  //每页条数
	public int Total;     //总数
	
	public int Page;      //当前页码
	public int SumPage;   //总共页数
}
