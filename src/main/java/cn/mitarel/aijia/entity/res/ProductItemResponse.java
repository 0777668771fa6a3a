/*
 * One shop product with ID, detail, image, name, summary and sales count, and three BigDecimal
 * prices: Price, TmallPrice and JdPrice.
 */
package cn.mitarel.aijia.entity.res;

import cn.mitarel.aijia.http.JsonResponseParser;

import java.math.BigDecimal;

import org.xutils.http.annotation.HttpResponse;

/**
 * 商品信息
 *
 */
@HttpResponse(parser = JsonResponseParser.class)
public class ProductItemResponse {

	public int ID;
	public String Detail;
	public String Image;
	public String Name;
	public BigDecimal Price;
	public int Sales;
	public String Summary;
	public BigDecimal TmallPrice;
	public BigDecimal JdPrice;
}
