/*
 * One page of payment entries: page size, total, current page and page count beside the JiaoFei
 * entries in Items.
 */
package cn.mitarel.aijia.entity.res;

import cn.mitarel.aijia.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 * 我的缴费结果
 */
@HttpResponse(parser = JsonResponseParser.class)
public class JiaoFeiSubResponse extends BaseResponse {
    public int PageSize;
    public int Total;
    public int Page;      //当前页码
    public int SumPage;   //总共页数

    public JiaoFei[] Items;  //缴费项目
}
