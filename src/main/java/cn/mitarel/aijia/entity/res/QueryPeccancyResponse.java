/*
 * Violation query reply with a code, a message and Data parsed into Peccancyinfo objects.
 */
package cn.mitarel.aijia.entity.res;

import cn.mitarel.aijia.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class QueryPeccancyResponse {

	public int Code;

	public String Msg;
	public Peccancyinfo[] Data;
}
