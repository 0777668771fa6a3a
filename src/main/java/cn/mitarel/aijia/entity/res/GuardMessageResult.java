/*
 * Holds a page of GuardNews messages with counters. In the sample, Total 1 at PageSize 20 gives
 * SumPage 1, and Page starts at 1 rather than 0.
 */
package cn.mitarel.aijia.entity.res;

import cn.mitarel.aijia.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class GuardMessageResult {
	// "Result":{"Total":1,"PageSize":20,"Page":1,"SumPage":1,
	// "Items":[{"ID":558,"Message":"\u6ca1\u6709\u8be6\u60c5",
	// "CreateTime":"2016-06-08T16:32:25","Readed":false}]}}
	// 获取守护消息
	public int Total;// 消息总数
	public int PageSize;// 页大小
	public int Page;// 第几页
	public int SumPage;// 总页数
	public GuardNews[] Items; // 数组
								// GuardNews
}
