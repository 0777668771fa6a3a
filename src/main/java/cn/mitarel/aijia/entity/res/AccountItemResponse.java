/*
 * Holds one credit-change record. ChangedCredits is signed: it is 5 for a gain and -2 for a
 * deduction in the samples.
 */
package cn.mitarel.aijia.entity.res;

import cn.mitarel.aijia.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class AccountItemResponse {
	// {"ChangeTime":"2016-03-10T22:17:14.9840000+08:00","ChangedCredits":5,"Reason":"\u5145\u503c"}
	public int ChangedCredits;// 积分变动
	public String Reason;// 积分变动原因
	/**
	 * Stays the raw timestamp text with its offset, because nothing here parses it.
	 */
	public String ChangeTime;
}
