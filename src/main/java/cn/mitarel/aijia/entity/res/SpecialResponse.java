/*
 * Reply for the contracted service station list; Result holds one page as SpecialSubResponse.
 */
package cn.mitarel.aijia.entity.res;

import cn.mitarel.aijia.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 * 特约服务站响应
 * @ClassName: SpecialResponse
 */
@HttpResponse(parser = JsonResponseParser.class)
public class SpecialResponse  extends BaseResponse{
	public SpecialSubResponse Result;
}
