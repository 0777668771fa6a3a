/*
 * Reply to a nickname change: BaseResponse plus a Result flag held as a boxed Boolean, so it can
 * be null as well as true or false.
 */
package cn.mitarel.aijia.entity.res;

import cn.mitarel.aijia.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 *@objectName: 修改昵称响应数据实体
 */
@HttpResponse(parser=JsonResponseParser.class)
public class UserNickNameResponse extends BaseResponse{

	public Boolean Result;
	
}
