/*
 * Carries the article list. In the error sample the body has a lowercase result key holding false
 * and no Result object, so Result can be absent.
 */
package cn.mitarel.aijia.entity.res;

import cn.mitarel.aijia.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class CarBookResponse extends BaseResponse {
	// {"StatusCode":1003,"Message":"是否登陆,非法请求","result":false}
	public CarBookSubResponse Result;
}
