/*
 * One line of an o2o order list entry; it is Serializable, and its String and BigDecimal fields
 * are serializable too.
 */
package cn.mitarel.aijia.entity.res;

import cn.mitarel.aijia.http.JsonResponseParser;

import java.io.Serializable;
import java.math.BigDecimal;

import org.xutils.http.annotation.HttpResponse;

/**
 * 订单项目item
 *
 */
@HttpResponse(parser = JsonResponseParser.class)
public class O2OOrdersItemResponse implements Serializable {
    public String ServiceName;
    public String ImageUrl;
    public BigDecimal Price;
    public int Quantity;
}
