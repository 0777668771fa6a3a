/*
 * Reply that adds one string Result to the fields of BaseResponse.
 */
package cn.mitarel.aijia.entity.res;

import cn.mitarel.aijia.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class SaoMiaoResponse extends BaseResponse {
	public String Result;
}
