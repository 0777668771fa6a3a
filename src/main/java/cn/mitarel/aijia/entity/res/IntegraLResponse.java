/*
 * Carries a credit-mall reply: status fields plus an IntegralMallSubResponse page as Result.
 */
package cn.mitarel.aijia.entity.res;

import cn.mitarel.aijia.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class IntegraLResponse extends BaseResponse {
	public IntegralMallSubResponse Result;
}
