package cn.mitarel.aijia.entity.res;

import cn.mitarel.aijia.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 * 车辆信息
 * @ClassName: LItemResponse
 */
@HttpResponse(parser = JsonResponseParser.class)
public class LItemResponse extends BaseResponse {
	/**
	 * Wraps a single SubLItemResponse, which is null when not filled in.
	 */
	public SubLItemResponse Result;
}
