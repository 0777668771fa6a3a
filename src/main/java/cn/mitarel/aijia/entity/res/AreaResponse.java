/*
 * Describes a single region with the same three fields as AddressResponse. It declares those
 * fields on its own rather than extending that class.
 */
package cn.mitarel.aijia.entity.res;

import cn.mitarel.aijia.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class AreaResponse {
	// {"ID":136204,"Name":"\u664b\u6e90\u533a","FullName":"\u5c71\u897f\u5143\u9625\u592b\u6c5f\u9ce5\u553b\u747c\u6d89\u7c43\u94f9\u4e5b\u6234"}
	public int ID;// 地区编号
	public String Name;// 地区名称
	public String FullName;// 地区全称
}
