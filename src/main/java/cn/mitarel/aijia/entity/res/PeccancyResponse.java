/*
 * Violation reply with a code and message whose Data is kept as an org.json JSONArray rather than
 * as model objects.
 */
package cn.mitarel.aijia.entity.res;

import cn.mitarel.aijia.http.JsonResponseParser;

import org.json.JSONArray;
import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class PeccancyResponse {

	public int code;
	public String Msg;
	public JSONArray Data;
}
