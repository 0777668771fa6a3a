/*
 * Pairs the BaseResponse fields with one XiaoxifanhuiSubResponse as its Result, built by xUtils
 * through JsonResponseParser.
 */
package cn.mitarel.aijia.entity.res;

import cn.mitarel.aijia.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 * @objectName: 小溪返回实体
 */
@HttpResponse(parser = JsonResponseParser.class)
public class XiaoxifanhuiResponse extends BaseResponse {

	public XiaoxifanhuiSubResponse Result;
}
