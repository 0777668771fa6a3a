/*
 * Reply to a verification code request, declaring StatusCode, Message and a string Result itself
 * rather than extending BaseResponse.
 */
package cn.mitarel.aijia.entity.res;

import cn.mitarel.aijia.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 * 获取手机验证码响应结果
 * @ClassName: SMSResponse
 */
@HttpResponse(parser = JsonResponseParser.class)
public class SMSResponse {
	public int StatusCode;
	public String Message;
	public String Result;
}
