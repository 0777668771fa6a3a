/*
 * A product subcategory with only an ID and a name; it sits in ProductListSubResponse.Child.
 */
package cn.mitarel.aijia.entity.res;

import cn.mitarel.aijia.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 * 商品小类
 *
 */
@HttpResponse(parser = JsonResponseParser.class)
public class ProductListItemResponse {

	public int Id;
	public String Name;
	
}
