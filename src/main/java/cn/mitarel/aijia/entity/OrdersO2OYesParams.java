/*
 * Authenticated request for the OTO order detail endpoint. UID and Token identify the user, and
 * orderId selects which order to fetch.
 */
package cn.mitarel.aijia.entity;

import org.xutils.http.RequestParams;
import org.xutils.http.annotation.HttpRequest;
import org.xutils.http.app.DefaultParamsBuilder;

@HttpRequest(builder = DefaultParamsBuilder.class, host = "http://backend.service.example", path = "api/OTO/OrderDetail")
public class OrdersO2OYesParams extends RequestParams {
    public int UID;
    public String Token;
    public int orderId;
}
