/*
 * Pairs the BaseResponse fields with one SystemMessageResult as Result, so a single reply carries
 * one page of messages.
 */
package cn.mitarel.aijia.entity.res;

import cn.mitarel.aijia.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 *@objectName: 个人中通知消息返回实体类
 */
@HttpResponse(parser=JsonResponseParser.class)
public class SystemMessageResponse extends BaseResponse{
	public SystemMessageResult Result;
}
