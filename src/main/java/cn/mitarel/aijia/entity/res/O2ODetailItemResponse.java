/*
 * One product line inside an o2o order detail; Price is a BigDecimal, so the amount keeps its
 * exact decimal digits, and Quantity is the number of that product.
 */
package cn.mitarel.aijia.entity.res;

import cn.mitarel.aijia.http.JsonResponseParser;

import java.math.BigDecimal;

import org.xutils.http.annotation.HttpResponse;

/**
 * o2o订单详情明细
 *
 */
@HttpResponse(parser = JsonResponseParser.class)
public class O2ODetailItemResponse {

    public int ID;                //服务站产品ID
    public String ServiceName;    //服务站产品名称
    public String ImageUrl;       //服务站产品头像地址
    public BigDecimal Price;      //服务站产品价格
    public int Quantity;          //服务站产品项目数量
}
