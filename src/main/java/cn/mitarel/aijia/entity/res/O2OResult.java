/*
 * One of the user's o2o orders in a list: ID and number, paid flag, integer state code, BigDecimal
 * total and its line items.
 */
package cn.mitarel.aijia.entity.res;

import cn.mitarel.aijia.http.JsonResponseParser;

import java.math.BigDecimal;

import org.xutils.http.annotation.HttpResponse;

/**
 * 我的o2o订单结果数据
 *
 */
@HttpResponse(parser = JsonResponseParser.class)
public class O2OResult {

    public int OrderId;
    public String OrderNo;
    public boolean Paied;           //是否付款
    public int OrderState;          //订单状态
    public BigDecimal TotalPrice;   //总价
    public O2OOrdersItemResponse[] Items;  //服务站订单项目


}
