/*
 * One page of the user's o2o orders: O2OResult items, an ExtResponse block, and paging counts for
 * size, total, current page and page count.
 */
package cn.mitarel.aijia.entity.res;

import cn.mitarel.aijia.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 * 我的o2o订单结果
 * @ClassName: MineO2OSubResponse
 */
@HttpResponse(parser = JsonResponseParser.class)
public class MineO2OSubResponse extends BaseResponse {
    public O2OResult[] Items;   //o2o订单
    public ExtResponse Ext;
    public int PageSize;  //每页条数
    public int Total;     //总数

    public int Page;      //当前页码
    public int SumPage;   //总共页数
}
