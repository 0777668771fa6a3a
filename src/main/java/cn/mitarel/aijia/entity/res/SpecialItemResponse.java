/*
 * One contracted service station in a list: name, phone, address, image and ID;
 * SpecialXQSubResponse repeats these fields and adds an introduction.
 */
package cn.mitarel.aijia.entity.res;

import cn.mitarel.aijia.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 * 特约服务站
 * @ClassName: SpecialItemResponse
 */
@HttpResponse(parser = JsonResponseParser.class)
public class SpecialItemResponse{
	public String Name;       //特约服务站名称
	public String Tel;        //特约服务站电话
	public String Address;    //特约服务站地址
	public String ImageUrl;   //特约服务站头像
	public int ID;            //特约服务站ID
}
