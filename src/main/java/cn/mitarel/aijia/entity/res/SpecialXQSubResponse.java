/*
 * Detail of one contracted service station: the same name, phone, address, image and ID fields as
 * SpecialItemResponse, plus the IntroduceDetail text.
 */
package cn.mitarel.aijia.entity.res;

import cn.mitarel.aijia.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 * 特约服务站详情
 *
 */
@HttpResponse(parser = JsonResponseParser.class)
public class SpecialXQSubResponse {
	public String Name;              //特约服务站名称
	public String Tel;               //特约服务站电话
	public String Address;           //特约服务站地址
	public String ImageUrl;          //特约服务站头像
	public int ID;                   //特约服务站ID
	public String IntroduceDetail;   //简介
}
