/*
 * Carries the order-creation result, which both StatusCode and the nested Result.Success report. A
 * 1001 status with Success false still means no order was created.
 */
package cn.mitarel.aijia.entity.res;

import cn.mitarel.aijia.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class CreateProductOrderResponse extends BaseResponse {
	// {"StatusCode":1001,"Message":"OK",
	// "Result":{"OrderNo":"1509170009509654","OrderId":14,"TotalPrice":510.00,"Success":true}}
	// 创建产品订单
	public CreateProductOrderSubResponse Result;
}
