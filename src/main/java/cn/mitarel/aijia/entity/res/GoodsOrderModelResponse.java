/*
 * Carries order details with status fields: the order identifiers, a numeric state, a Boolean paid
 * flag that may be null, and the GoodsItemResponse lines.
 */
package cn.mitarel.aijia.entity.res;

import cn.mitarel.aijia.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class GoodsOrderModelResponse extends BaseResponse {
	// 订单信息
	public String OrderNo;// 订单编号
	public int OrderId;// 订单ID
	public int OrderState;// 订单状态
	public Boolean Paied;// 是否付款
	public GoodsItemResponse[] Items;// 订单商品
}
