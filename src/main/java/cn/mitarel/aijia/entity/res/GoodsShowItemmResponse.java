/*
 * Describes one activity entry, the Items type of GoodsShowSubbResponse. Detail is free text, and
 * Price is an exact BigDecimal amount.
 */
package cn.mitarel.aijia.entity.res;

import cn.mitarel.aijia.http.JsonResponseParser;

import java.math.BigDecimal;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class GoodsShowItemmResponse {
	// 活动
	public int ID;// 活动ID
	public String Name;// 活动名字
	public String Summary;// 活动摘要
	public String Detail;// 活动详细,代表了关于活动的设置等信息
	public String Image;// 活动图片
	public BigDecimal Price;// 活动金额
}
