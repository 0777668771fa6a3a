/*
 * Describes one product line inside GoodsOrderModelResponse.Items. Price is an exact BigDecimal
 * and Quantity is a plain int count.
 */
package cn.mitarel.aijia.entity.res;

import cn.mitarel.aijia.http.JsonResponseParser;

import java.math.BigDecimal;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class GoodsItemResponse {
	public int ProductId;// 商品ID
	public String ProductName;// 商品名称
	public String ProductSummary;// 商品摘要
	public String ProductImage;// 商品图片
	public BigDecimal Price;// 商品价格
	public int Quantity;// 商品数量
}
