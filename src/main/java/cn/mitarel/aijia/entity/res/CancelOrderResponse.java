/*
 * Carries the cancel-order result. The sample shows status 1001 with Result false, so a good
 * status alone does not mean the cancel succeeded.
 */
package cn.mitarel.aijia.entity.res;

import cn.mitarel.aijia.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class CancelOrderResponse extends BaseResponse {
	// {"StatusCode":1001,"Message":"OK","Result":false}
	// 取消订单
	public Boolean Result;// 返回结果,是否成功
}
