/*
 * Reply for the service-station product list, with the page in Result as O2OSubResponse.
 */
package cn.mitarel.aijia.entity.res;

import cn.mitarel.aijia.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 * 服务站项目响应
 *
 */
@HttpResponse(parser = JsonResponseParser.class)
public class O2OResponse extends BaseResponse {
    public O2OSubResponse Result;
}
