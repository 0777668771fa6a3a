/*
 * Holds the details of a created order. OrderNo stays a String because its 16 digits, as in the
 * sample, would overflow an int. OrderId is the separate numeric key.
 */
package cn.mitarel.aijia.entity.res;

import cn.mitarel.aijia.http.JsonResponseParser;

import java.math.BigDecimal;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class CreateProductOrderSubResponse {
	// Result":{"OrderNo":"1509170009509654","OrderId":14,"TotalPrice":510.00,"Success":true}
	public String OrderNo;// 订单号码
	public int OrderId;// 订单ID
	public BigDecimal TotalPrice;// 订单总价
	public Boolean Success; // 成功为true 失败为false
}
