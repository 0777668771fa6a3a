/*
 * Describes one coupon. Cost is a BigDecimal discount and Full is an int threshold, so in the
 * sample a discount of 1 applies once the amount reaches 2. LastDate is kept as a date string and
 * is never parsed here.
 */
package cn.mitarel.aijia.entity.res;

import cn.mitarel.aijia.http.JsonResponseParser;

import java.math.BigDecimal;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class CouponSubResponse {
	// Result":[{"ID":4,"Cost":1,"Full":2,"LastDate":"2016-05-17"},
	// {"ID":3,"Cost":1,"Full":2,"LastDate":"2016-04-17"},
	// {"ID":1,"Cost":1,"Full":2,"LastDate":"2016-03-17"},
	// {"ID":5,"Cost":1,"Full":2,"LastDate":"2016-06-17"},
	// {"ID":2,"Cost":1,"Full":2,"LastDate":"2016-03-17"}]}
	public int ID;// 优惠券ID
	public BigDecimal Cost;// 优惠的金额
	public int Full;// 满多少钱可以使用
	public String LastDate;// 时间过期String
}
