/*
 * Describes a product in detail. It has the same fields as GoodsXQItemResponse, but Price is a
 * BigDecimal here, so copying between the two types needs an explicit conversion.
 */
package cn.mitarel.aijia.entity.res;

import cn.mitarel.aijia.http.JsonResponseParser;

import java.math.BigDecimal;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class GoodsXQSubResponse {
	// 积分商品
	public int ID;// 商品ID
	public String Name;// 名称
	public String Summary;// 摘要
	public String Image;// 图片
	public BigDecimal Price;// 价格
}
