/*
 * Describes one contact entry. The phone number stays a String, so leading zeros or symbols are
 * not lost as they would be in a number.
 */
package cn.mitarel.aijia.entity.res;

import cn.mitarel.aijia.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class HelpItemResponse {
	// {"Name":"\u5317\u4eac\u5e02","Tel":"10086"}
	// 获取拨打电话
	public String Name; // 客服名称
	public String Tel; // 客服电话
}
