/*
 * Reply to placing a violation order; Result holds the success flag and order ID.
 */
package cn.mitarel.aijia.entity.res;

import cn.mitarel.aijia.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class PeccancyOrderResponse extends BaseResponse {
	public PeccancyOrderResult Result;
}
