/*
 * Plain holder of five public user fields, which xUtils fills from a response body through
 * JsonResponseParser as the @HttpResponse annotation directs; unlike most replies here it has no
 * BaseResponse parent.
 */
package cn.mitarel.aijia.entity.res;

import cn.mitarel.aijia.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 *@objectName: 登录返回的用户资料
 */
@HttpResponse(parser=JsonResponseParser.class)
public class SubLItemResponse{
	
		public int UID;//用户ID	
		public String Token;//登录标识	
		public String UserName;//用户名	
		public String Signature;//签名
		public String Words;//个人语录

	
	
	
}
