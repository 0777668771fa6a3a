/*
 * Full detail of one o2o order: times, payment way, invoice title and type, money amounts, phone,
 * receiver, status, remark and product lines. Times arrive as strings, not parsed dates, and money
 * as BigDecimal.
 */
package cn.mitarel.aijia.entity.res;

import cn.mitarel.aijia.http.JsonResponseParser;

import java.math.BigDecimal;

import org.xutils.http.annotation.HttpResponse;

/**
 * o2o订单详情
 *
 */
@HttpResponse(parser = JsonResponseParser.class)
public class O2OYesItemResponse extends BaseResponse {

    public String OrderTime;            //下单时间
    public String OrderNo;              //订单号
    public String PayWay;               //支付方式
    public String PaiedTime;            //付款时间
    public String TicketTitle;            //发票抬头
    public int TicketType;              //发票类型
    public BigDecimal TotalMoney;       //总款
    public BigDecimal PaiedMoney;       //已付款
    public String MobileNumber;         //手机号码
    public int Status;                  //订单状态
    public String ReciverName;          //收件人姓名
    /**
     * Paied and NeedTicket are boxed Booleans that stay null unless the parser sets them, so test
     * for null before unboxing.
     */
    public Boolean Paied;               //是否已付款交易状态
    public Boolean NeedTicket;        //是否需要发票

    public String Remark;
    public O2ODetailItemResponse[] Items;
    public int OrderId;

}
