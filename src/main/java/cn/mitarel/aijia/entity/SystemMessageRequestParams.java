/*
 * Paged, authenticated request for /api/Notify/SystemNotifyList. Unlike the other paged requests,
 * its paging fields are named Page and PageSize with capitals.
 */
package cn.mitarel.aijia.entity;

import org.xutils.http.RequestParams;
import org.xutils.http.annotation.HttpRequest;
import org.xutils.http.app.DefaultParamsBuilder;

@HttpRequest(builder = DefaultParamsBuilder.class, host = "http://backend.service.example", path = "/api/Notify/SystemNotifyList")
public class SystemMessageRequestParams extends RequestParams {
    public int UID;//用户ID
    public String Token;//用户Token
    public int Page;//页号
    public int PageSize;//页大小
}
