/*
 * Pairs a product ID with a quantity, one entry per product in a shop order.
 */
package cn.mitarel.aijia.entity.res;

import cn.mitarel.aijia.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 * 商城订单信息
 *
 */
@HttpResponse(parser = JsonResponseParser.class)
public class OrderItemsResponse {
    public int ProductId;
    public int Quantity;
}
