/*
 * Reply to creating an order; the order's number, ID and total arrive in Result.
 */
package cn.mitarel.aijia.entity.res;

import cn.mitarel.aijia.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 *生成订单结果
 *
 */
@HttpResponse(parser = JsonResponseParser.class)
public class O2OOrderResponse extends BaseResponse {

    public O2OOrderSubResponse Result;
}
