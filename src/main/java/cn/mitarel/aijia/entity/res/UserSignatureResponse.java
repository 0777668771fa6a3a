/*
 * Reply to a signature change, shaped like UserNickNameResponse: BaseResponse plus a nullable
 * boxed Boolean Result.
 */
package cn.mitarel.aijia.entity.res;

import cn.mitarel.aijia.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 *@objectName: 修改签名返回实体类
 */
@HttpResponse(parser=JsonResponseParser.class)
public class UserSignatureResponse extends BaseResponse {
	
	public Boolean Result;

}
