/*
 * One detail row of a payment entry, with time, location, reason and two integer fields, Degree
 * and Count.
 */
package cn.mitarel.aijia.entity.res;

import cn.mitarel.aijia.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 * 缴费明细
 *
 */
@HttpResponse(parser = JsonResponseParser.class)
public class JiaoFeiItemResponse {
    public String Time;
    public String Location;
    public String Reason;
    public int Degree;
    public int Count;

}
