/*
 * Carries the order list, with Result holding an OrdersSubbResponse page. The sample gives Total
 * 9, PageSize 20 and SumPage 1, so all nine orders fit on page 1. Each sample item has an OrderNo
 * string, a numeric State, a State2 that can be null, a CreateTime without an offset and a Credits
 * count. Price has four decimals, such as 200.0000 next to entries of 0.0000.
 */
package cn.mitarel.aijia.entity.res;

import cn.mitarel.aijia.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class GoodsResponse extends BaseResponse {
	// {"StatusCode":1001,"Message":"OK",
	// "Result":{"Total":9,"PageSize":20,"Page":1,"SumPage":1,
	// "Items":[{"OrderNo":"1510200007079970","State":0,"State2":null,"CreateTime":"2015-10-20T21:15:39","Credits":0,"Price":0.0000},{"OrderNo":"1510190002418200","State":0,"State2":null,"CreateTime":"2015-10-19T13:38:18","Credits":0,"Price":0.0000},{"OrderNo":"1510190002029990","State":0,"State2":null,"CreateTime":"2015-10-19T14:31:40","Credits":0,"Price":200.0000},{"OrderNo":"1510190001566691","State":0,"State2":null,"CreateTime":"2015-10-19T11:51:56","Credits":0,"Price":0.0000},{"OrderNo":"1510140005541920","State":0,"State2":null,"CreateTime":"2015-10-14T13:43:00","Credits":0,"Price":350.0000},{"OrderNo":"1510140001302025","State":0,"State2":null,"CreateTime":"2015-10-14T16:58:13","Credits":2,"Price":0.0000},{"OrderNo":"1510130008837403","State":0,"State2":null,"CreateTime":"2015-10-13T12:43:23","Credits":2,"Price":0.0000},{"OrderNo":"1510130001293469","State":0,"State2":null,"CreateTime":"2015-10-13T13:46:59","Credits":2,"Price":0.0000},{"OrderNo":"1510081339399590","State":0,"State2":null,"CreateTime":"2015-10-08T14:06:59","Credits":30,"Price":200.0000}]}}
	public OrdersSubbResponse Result;
}
