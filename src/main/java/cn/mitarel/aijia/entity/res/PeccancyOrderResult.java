/*
 * Outcome of a violation order: a boxed Success flag and the OrderId.
 */
package cn.mitarel.aijia.entity.res;

import cn.mitarel.aijia.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class PeccancyOrderResult {
	public Boolean Success;
	public int OrderId;
}
