/*
 * One service-station product in a listing: ID, name, summary, image and detail URLs, and a
 * BigDecimal price that keeps exact decimal digits.
 */
package cn.mitarel.aijia.entity.res;

import cn.mitarel.aijia.http.JsonResponseParser;

import java.math.BigDecimal;

import org.xutils.http.annotation.HttpResponse;

/**
 * 服务站项目信息
 * @ClassName: O2OItemResponse
 */
@HttpResponse(parser = JsonResponseParser.class)
public class O2OItemResponse{
	public int ID;                //服务站产品ID
	public String Name;    //服务站产品名称
	public String Summary;    //简介
	public String ImageUrl;       //服务站产品头像地址
	public String DetailUrl;
	public BigDecimal Price;      //服务站产品价格
}
