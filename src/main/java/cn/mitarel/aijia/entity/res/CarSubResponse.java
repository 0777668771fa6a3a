/*
 * Describes one product line with a quantity and a price. Price is a BigDecimal, so amounts such
 * as 510.00 are held exactly, not as binary floating point.
 */
package cn.mitarel.aijia.entity.res;

import cn.mitarel.aijia.http.JsonResponseParser;

import java.math.BigDecimal;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class CarSubResponse {
	public int ProductId;// 产品ID
	public int Quantity;// 数量
	public String ProductName;// 产品名字
	public String ImageUrl;// 产品图片地址
	public BigDecimal Price;// 产品价格
}
