/*
 * Carries a list of plate records with status fields. The sample holds three records, each with
 * PlateNo, VIN, EngineNo and a numeric ID.
 */
package cn.mitarel.aijia.entity.res;

import cn.mitarel.aijia.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class ChePaiResponse extends BaseResponse {
	// {"StatusCode":1001,"Message":"OK",
	// Result:[{"PlateNo":"e","VIN":"e","EngineNo":"e","ID":10003},
	// {"PlateNo":"iiiiiiiiiii","VIN":"iiiiiiiiiiiiiii","EngineNo":"iiiiiiiii","ID":10006},
	// {"PlateNo":"哇呜","VIN":"asfas2421254214","EngineNo":"1412412","ID":10005}]}
	public ChePaiResult[] Result;
}
