/*
 * One product line in a shop order detail, with product ID, name, image, BigDecimal unit price and
 * quantity.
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
public class OrderDetailItemResponse {
    public int ID;
    public String Name;
    public String ImageUrl;
    public BigDecimal Price;      //产品价格
    public int Quantity;          //产品数量
}
