/*
 * Order-creation request for api/Order/CreateProductOrder. It carries the user credentials, the
 * delivery contact, the invoice choices, the payment mode, a coupon id and the array of ordered
 * items.
 */
package cn.mitarel.aijia.entity;

import cn.mitarel.aijia.entity.res.OrderItemsResponse;

import org.xutils.http.RequestParams;
import org.xutils.http.annotation.HttpRequest;
import org.xutils.http.app.DefaultParamsBuilder;

@HttpRequest(builder = DefaultParamsBuilder.class, host = "http://backend.service.example", path = "api/Order/CreateProductOrder")
public class PayParams extends RequestParams {
    public int UID; //用户ID
    public String Token; //用户Token
    public String ReciverName; //收货人姓名
    public String MobileNumber;//手机号码
    public String Address;//详细地址
    /**
     * NeedTicket and OnlinePay are Boolean wrappers, so they can be left null, unlike the
     * primitive int fields that default to 0.
     */
    public Boolean NeedTicket;//是否需要发票
    public String TicketTitle;//发票抬头
    public Boolean OnlinePay;//是否在线支付
    public int CouponId; //下单时,使用的优惠券ID
    public int TicketType;//发票内容
    public OrderItemsResponse[] Items; //下单的商品信息,数组
}
