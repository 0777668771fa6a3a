/*
 * Reply to a payment request; the server's result comes back as one string in Result.
 */
package cn.mitarel.aijia.entity.res;

import cn.mitarel.aijia.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 * 付款结果
 *
 */
@HttpResponse(parser = JsonResponseParser.class)
public class PayResponse extends BaseResponse {
    public String Result;
}
