package cn.mitarel.aijia.entity.res;

import cn.mitarel.aijia.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 * The item type of IntegralMallSubResponse.Items. It mirrors InteralItemResponse field for field.
 */
@HttpResponse(parser = JsonResponseParser.class)
public class InteralSubResponse {
	// 当前积分商品对象
	public String ProductName;// 产品名字
	public int ID;// 产品ID
	public String Summary;// 产品描述
	public String ImageUrl; // 产品图片
	public int Credit;// 当前产品积分
}
