/*
 * Reply for one o2o order detail; Result carries the O2OYesItemResponse with times, money and
 * lines.
 */
package cn.mitarel.aijia.entity.res;

import cn.mitarel.aijia.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 *o2o订单详情响应
 *
 */
@HttpResponse(parser = JsonResponseParser.class)
public class O2OYesResponse extends BaseResponse {
    public O2OYesItemResponse Result;
}
