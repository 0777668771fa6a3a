package cn.mitarel.aijia.entity;

import org.xutils.http.RequestParams;
import org.xutils.http.annotation.HttpRequest;
import org.xutils.http.app.DefaultParamsBuilder;

@HttpRequest(builder = DefaultParamsBuilder.class, host = " http://v.apix.cn", path = "apixtrip/violation/query")
public class QueryPeccancyParams extends RequestParams {

}
