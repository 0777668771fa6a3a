/*
 * One page of shop orders as GoodsOrderModelResponse items, with page size, total count, current
 * page and page count.
 */
package cn.mitarel.aijia.entity.res;

import cn.mitarel.aijia.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 * 商城订单数据
 *
 */
@HttpResponse(parser = JsonResponseParser.class)
public class OrdersSubbResponse {
    public int PageSize;
    public int Total;
    public int Page;
    public int SumPage;
    public GoodsOrderModelResponse[] Items;
}
