/*
 * Full detail of one shop order: product and order numbers, order and payment times, address,
 * BigDecimal paid and total amounts, product lines, contact, invoice details and receiver.
 */
package cn.mitarel.aijia.entity.res;

import cn.mitarel.aijia.http.JsonResponseParser;

import java.math.BigDecimal;

import org.xutils.http.annotation.HttpResponse;

/**
 * 商城订单详情
 *
 */
@HttpResponse(parser = JsonResponseParser.class)
public class OrdersYesItemResponse extends BaseResponse {
    public String ProductNo;
    public String OrderNo;              //订单号
    public String OrderTime;            //下单时间
    public String PayWay;               //支付方式
    public String PaiedTime;            //付款时间
    public String Address;              //地址
    public BigDecimal PaiedMoney;       //已付款
    public BigDecimal TotalMoney;       //总款
    public OrderDetailItemResponse[] Items;
    public String MobileNumber;         //手机号码
    public String TicketTitle;            //发票抬头
    public int TicketType;              //发票类型
    /**
     * Paied and NeedTicket are boxed Booleans, null unless the parser sets them, while TicketType
     * and OrderId are ints that start at 0.
     */
    public Boolean Paied;               //是否已付款交易状态
    public Boolean NeedTicket;        //是否需要发票
    public String ReciverName;          //收件人姓名
    public int OrderId;


}
