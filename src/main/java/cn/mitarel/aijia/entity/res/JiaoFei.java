/*
 * One payment entry with plate number, order number and ID, a paid flag, and its detail rows as
 * JiaoFeiItemResponse items.
 */
package cn.mitarel.aijia.entity.res;

import cn.mitarel.aijia.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 * 缴费
 */
@HttpResponse(parser = JsonResponseParser.class)
public class JiaoFei {
    public String PlateNo;  //车牌号
    public String OrderNo;//订单号
    public int ID; //订单ID

    public JiaoFeiItemResponse[] Items;  //项目
    public boolean Paied; //是否支付
}
