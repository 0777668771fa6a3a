/*
 * Nested Result of XiaoxifanhuiResponse: an integer amount and a time kept as an unparsed string.
 */
package cn.mitarel.aijia.entity.res;

import cn.mitarel.aijia.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class XiaoxifanhuiSubResponse {

	public int Amount;// 多少钱
	public String ReturnTime;// 时间
}
