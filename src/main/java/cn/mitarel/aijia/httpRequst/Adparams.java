package cn.mitarel.aijia.httpRequst;

import org.xutils.http.RequestParams;
import org.xutils.http.annotation.HttpRequest;
import org.xutils.http.app.DefaultParamsBuilder;

/**
 * 首页轮播广告
 */
@HttpRequest(
		host = "http://api.shop-app.example",
		path = "api/Ads/List",
		builder = DefaultParamsBuilder.class)
public class Adparams extends RequestParams {
}
