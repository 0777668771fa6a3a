/*
 * Carries status fields and one GuardMessageResult page. The sample has Total 1 on a single page
 * of 20, holding one message with Readed false.
 */
package cn.mitarel.aijia.entity.res;

import cn.mitarel.aijia.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class GuardMessageResponse extends BaseResponse {
	// {"StatusCode":1001,"Message":"OK",
	// "Result":{"Total":1,"PageSize":20,"Page":1,"SumPage":1,
	// "Items":[{"ID":558,"Message":"\u6ca1\u6709\u8be6\u60c5",
	// "CreateTime":"2016-06-08T16:32:25","Readed":false}]}}
	// 获取守护消息
	public GuardMessageResult Result; // 消息实体对象
}
