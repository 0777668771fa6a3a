/*
 * Carries the splash-screen reply. Its only field is a String Result, and it has no status fields.
 */
package cn.mitarel.aijia.entity.res;

import cn.mitarel.aijia.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class FlashResponse {
	// 获取闪屏
	public String Result;
}
