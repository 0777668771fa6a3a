/*
 * Reply for a product listing; Result carries one page as ProductSubResponse.
 */
package cn.mitarel.aijia.entity.res;

import cn.mitarel.aijia.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 * 商品
 *
 */
@HttpResponse(parser = JsonResponseParser.class)
public class ProductResponse extends BaseResponse {
	public ProductSubResponse Result;
}
