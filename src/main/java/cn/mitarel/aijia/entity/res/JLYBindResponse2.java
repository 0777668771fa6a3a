/*
 * Reply model for binding a recorder, with only RecorderId; the xUtils @HttpResponse annotation
 * names JsonResponseParser as its parser.
 */
package cn.mitarel.aijia.entity.res;

import cn.mitarel.aijia.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 * 记录仪绑定结果
 *
 */
@HttpResponse(parser = JsonResponseParser.class)
public class JLYBindResponse2 {

    public String RecorderId;   //绑定记录仪后的id
}
