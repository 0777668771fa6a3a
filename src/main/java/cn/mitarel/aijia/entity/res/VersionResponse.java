/*
 * Reply to an update check: BaseResponse plus a VersionSubResponse as Result, which carries the
 * version, download address and file name.
 */
package cn.mitarel.aijia.entity.res;

import cn.mitarel.aijia.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 *@objectName: 版本更新实体类
 */
@HttpResponse(parser=JsonResponseParser.class)
public class VersionResponse extends BaseResponse {

	public VersionSubResponse Result;
	
}
