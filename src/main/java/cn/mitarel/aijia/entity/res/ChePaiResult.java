/*
 * Describes one plate record. The three text fields are free-form strings with no length or format
 * check here, as the sample values show. ID identifies the record.
 */
package cn.mitarel.aijia.entity.res;

import cn.mitarel.aijia.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class ChePaiResult {
	// Result:[{"PlateNo":"e","VIN":"e","EngineNo":"e","ID":10003},
	// {"PlateNo":"iiiiiiiiiii","VIN":"iiiiiiiiiiiiiii","EngineNo":"iiiiiiiii","ID":10006},
	// {"PlateNo":"哇呜","VIN":"asfas2421254214","EngineNo":"1412412","ID":10005}]}
	public String PlateNo;// 车牌号码
	public String VIN;// VIN码
	public String EngineNo;// 发动机号码
	public int ID;// 车牌ID
}
