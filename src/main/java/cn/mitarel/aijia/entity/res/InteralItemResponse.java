/*
 * Describes a credit-mall product. Credit is its int credit cost, and the fields match
 * InteralSubResponse one for one.
 */
package cn.mitarel.aijia.entity.res;

import cn.mitarel.aijia.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class InteralItemResponse {
	public String ProductName;// 产品名字
	public int ID;// 产品ID
	public String Summary;// 产品描述
	public String ImageUrl;// 产品图片
	public int Credit;// 当前产品积分
}
