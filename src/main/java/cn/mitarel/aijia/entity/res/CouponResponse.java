/*
 * Carries the coupon list, with Result holding CouponSubResponse entries. In the sample these
 * entries are sorted neither by ID (4, 3, 1, 5, 2) nor by LastDate, so a caller that needs an
 * order must sort them.
 */
package cn.mitarel.aijia.entity.res;

import cn.mitarel.aijia.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class CouponResponse extends BaseResponse {
	// {"StatusCode":1001,"Message":"OK",
	// "Result":[{"ID":4,"Cost":1,"Full":2,"LastDate":"2016-05-17"},
	// {"ID":3,"Cost":1,"Full":2,"LastDate":"2016-04-17"},
	// {"ID":1,"Cost":1,"Full":2,"LastDate":"2016-03-17"},
	// {"ID":5,"Cost":1,"Full":2,"LastDate":"2016-06-17"},
	// {"ID":2,"Cost":1,"Full":2,"LastDate":"2016-03-17"}]}
	public CouponSubResponse[] Result;// 数组
										// CouponSubResponse
}
