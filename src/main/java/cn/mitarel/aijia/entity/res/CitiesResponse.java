/*
 * Describes a region that also carries its children. ID, Name and FullName come from
 * AddressResponse, and Areas lists the sub-regions. Each sub-region is a plain AddressResponse, so
 * the nesting stops at one level.
 */
package cn.mitarel.aijia.entity.res;

import cn.mitarel.aijia.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class CitiesResponse extends AddressResponse {
	// "Areas":[{"ID":250,"Name":"\u6caa\u5317\u533a","FullName":"\u6caa\u5317\u533a"},{"ID":210,"Name":"\u9ec4\u5ca9\u5e02","FullName":"\u9ec4\u5ca9\u5e02"}]
	public AddressResponse[] Areas;// "Areas":[{"ID":250,"Name":"\u6caa\u5317\u533a","FullName":"\u6caa\u5317\u533a"}
}
