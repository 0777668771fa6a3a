/*
 * Reply to marking a notice as read; Result is boxed and stays null unless the parser fills it.
 */
package cn.mitarel.aijia.entity.res;

import cn.mitarel.aijia.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 * 标记为已读
 *
 */
@HttpResponse(parser = JsonResponseParser.class)
public class NotifyReadResponse extends BaseResponse {

    public Boolean Result;  //标记为已读返回结果
}
