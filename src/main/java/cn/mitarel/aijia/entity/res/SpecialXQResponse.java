/*
 * Reply for one service station's detail; Result carries it as SpecialXQSubResponse.
 */
package cn.mitarel.aijia.entity.res;

import cn.mitarel.aijia.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 *特约服务站详情响应
 *
 */
@HttpResponse(parser = JsonResponseParser.class)
public class SpecialXQResponse extends BaseResponse{
	public SpecialXQSubResponse Result;
}
