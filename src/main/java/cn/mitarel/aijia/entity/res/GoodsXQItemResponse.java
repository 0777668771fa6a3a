/*
 * Describes a credit-mall product. It has the same fields as GoodsXQSubResponse except Price,
 * which here is a whole int.
 */
package cn.mitarel.aijia.entity.res;

import cn.mitarel.aijia.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class GoodsXQItemResponse {
	// 积分商品
	public int ID;// 商品ID
	public String Name;// 名称
	public String Summary;// 摘要
	public String Image;// 图片
	public int Price;// 价格
}
