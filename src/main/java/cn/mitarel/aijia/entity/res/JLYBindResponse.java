/*
 * Carries a binding result with an array Result. The sample with status 1009 returns an empty
 * array, so an error can still arrive with a Result that is present but empty.
 */
package cn.mitarel.aijia.entity.res;

import cn.mitarel.aijia.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class JLYBindResponse extends BaseResponse {
	// {"StatusCode":1009,"Message":"\u4f53\u9a8c\u5361\u4f7f\u7528\u6b21\u6570\u5df2\u6ee1","Result":[]}
	// 绑定
	public JLYBindResponse2[] Result; // 数组 JLYBindResponse2
}
