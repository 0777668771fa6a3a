/*
 * Reply for header recommendations; Result is an array of RecommendItemResponse, one per image.
 */
package cn.mitarel.aijia.entity.res;

import cn.mitarel.aijia.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 * 头部推荐图片响应
 *
 */
@HttpResponse(parser = JsonResponseParser.class)
public class RecommendResponse extends BaseResponse {
    public RecommendItemResponse[] Result;
}
