/*
 * Top-level reply for the payment list; the page of entries arrives in Result.
 */
package cn.mitarel.aijia.entity.res;

import cn.mitarel.aijia.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 * 缴费
 *
 */
@HttpResponse(parser = JsonResponseParser.class)
public class JiaoFeiResponse extends BaseResponse {
    public JiaoFeiSubResponse Result;
}
