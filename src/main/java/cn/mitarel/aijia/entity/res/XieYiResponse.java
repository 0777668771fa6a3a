/*
 * Reply whose Result is one string, with the BaseResponse fields alongside; xUtils builds it
 * through JsonResponseParser.
 */
package cn.mitarel.aijia.entity.res;

import cn.mitarel.aijia.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 *@objectName: 协议数据实体
 */
@HttpResponse(parser=JsonResponseParser.class)
public class XieYiResponse extends BaseResponse{

	public String Result;
}
