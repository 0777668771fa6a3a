/*
 * Reply for one shop order detail; Result carries the OrdersYesItemResponse.
 */
package cn.mitarel.aijia.entity.res;

import cn.mitarel.aijia.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 * 商城订单详情
 *
 */
@HttpResponse(parser = JsonResponseParser.class)
public class OrdersYesResponse extends BaseResponse {
    public OrdersYesItemResponse Result;
}
