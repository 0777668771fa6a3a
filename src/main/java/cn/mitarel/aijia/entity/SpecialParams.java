/*
 * Paged list request for api/Business/List filtered by areaId; page and pageSize pass to the
 * server unchanged.
 */
package cn.mitarel.aijia.entity;

import org.xutils.http.RequestParams;
import org.xutils.http.annotation.HttpRequest;
import org.xutils.http.app.DefaultParamsBuilder;

@HttpRequest(builder = DefaultParamsBuilder.class, host = "http://backend.service.example", path = "api/Business/List")
public class SpecialParams extends RequestParams {

    public int page;
    public int pageSize;
    public int areaId;
}
