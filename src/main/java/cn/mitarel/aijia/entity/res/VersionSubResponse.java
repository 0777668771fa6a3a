/*
 * Nested Result of VersionResponse, made of three plain strings; nothing here parses the version,
 * so any comparison must be done by whoever reads it.
 */
package cn.mitarel.aijia.entity.res;

import cn.mitarel.aijia.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 *@objectName: 版本更新子实体
 */
@HttpResponse(parser=JsonResponseParser.class)
public class VersionSubResponse {

	public String Version;//版本号
	public String Url;//下载地址
	public String Name;//文件名称
	
}
