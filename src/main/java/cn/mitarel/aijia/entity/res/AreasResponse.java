/*
 * Describes a child region returned for a parent lookup. In the sample, FullName joins the
 * ancestor names with commas into one string.
 */
package cn.mitarel.aijia.entity.res;

import cn.mitarel.aijia.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class AreasResponse {
	// {"ID":2524,"Name":"\u543e\u5c71\u5e02","FullName":"\u5317\u4eac\u5e02,\u4e1c\u57ce\u533a,
	// \u543e\u5c71\u5e02 "}
	// 根据父级地区获取子地址
	public int ID;// 当前地区ID;
	public String Name;// 当前地址
	public String FullName;// 当前地区全称
}
