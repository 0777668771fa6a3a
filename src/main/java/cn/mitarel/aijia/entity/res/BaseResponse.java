package cn.mitarel.aijia.entity.res;

import cn.mitarel.aijia.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 * Callers take StatusCode 1 for success; the samples show 1001 with Message OK. Other codes, such as
 * 1003 and 1009, carry an error text.
 */
@HttpResponse(parser = JsonResponseParser.class)
public class BaseResponse {
	// {"StatusCode":1001,"Message":"OK"}
	public int StatusCode;
	public String Message;
}
