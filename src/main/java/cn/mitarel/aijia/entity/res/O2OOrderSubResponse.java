/*
 * Data for a created order: a boxed Success flag that is null unless set, order number and ID, and
 * a BigDecimal total.
 */
package cn.mitarel.aijia.entity.res;

import cn.mitarel.aijia.http.JsonResponseParser;

import java.math.BigDecimal;

import org.xutils.http.annotation.HttpResponse;

/**
 * 生成订单结果数据
 *
 */
@HttpResponse(parser = JsonResponseParser.class)
public class O2OOrderSubResponse {
    public Boolean Success;
    public String OrderNo;
    public int OrderId;
    public BigDecimal TotalPrice;   //总价格


}
