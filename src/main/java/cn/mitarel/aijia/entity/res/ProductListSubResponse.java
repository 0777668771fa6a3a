/*
 * A top-level product category: ID, name and a Child array of subcategories, which have no
 * children, so the tree is two levels deep.
 */
package cn.mitarel.aijia.entity.res;

import cn.mitarel.aijia.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 * 商品分类
 *
 */
@HttpResponse(parser = JsonResponseParser.class)
public class ProductListSubResponse {

	public int Id;
	public String Name;
	public ProductListItemResponse[] Child;
	
}
