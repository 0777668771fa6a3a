/*
 * Reply for the product categories; Result lists top-level categories, each with its own Child
 * subcategories.
 */
package cn.mitarel.aijia.entity.res;

import cn.mitarel.aijia.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 * 商品分类
 * @ClassName: ProductListResponse
 */
@HttpResponse(parser = JsonResponseParser.class)
public class ProductListResponse extends BaseResponse {
	public ProductListSubResponse[] Result;
}
