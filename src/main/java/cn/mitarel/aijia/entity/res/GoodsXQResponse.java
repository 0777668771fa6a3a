/*
 * Carries a product detail: status fields plus a single GoodsXQSubResponse object, not an array.
 */
package cn.mitarel.aijia.entity.res;

import cn.mitarel.aijia.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class GoodsXQResponse extends BaseResponse {
	// 积分商品
	public GoodsXQSubResponse Result;// 商品实体对象
}
