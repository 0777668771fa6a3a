/*
 * Reply for the user's o2o orders; Result holds one page as MineO2OSubResponse.
 */
package cn.mitarel.aijia.entity.res;

import cn.mitarel.aijia.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 * 我的o2o订单响应
 *
 */
@HttpResponse(parser = JsonResponseParser.class)
public class MineO2OResponse extends BaseResponse {
    public MineO2OSubResponse Result;
}
