/*
 * Describes a region with a numeric ID and two display names. CitiesResponse extends it to add the
 * child regions.
 */
package cn.mitarel.aijia.entity.res;

import cn.mitarel.aijia.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class AddressResponse {
	// 获取的地址
	// {"ID":2,"Name":"\u5317\u4eac\u5e02","FullName":"\u5317\u4eac\u5e02"}
	public int ID;// 地区编号
	public String Name;// 地址名称
	public String FullName;// 地区全称
}
