/*
 * Describes one page of a paged message list: the page counters and totals reported by the server,
 * with that page's SysNew entries in Items.
 */
package cn.mitarel.aijia.entity.res;

import cn.mitarel.aijia.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 *@objectName: 个人中通知消息返回实体类子类
 */
@HttpResponse(parser=JsonResponseParser.class)
public class SystemMessageResult {
	
	public int SumPage;//总共多少页
	public int Total;//总条数
	public int Page;//当前第几页
	public int PageSize;//页数
	public SysNew[] Items;//每页数据项

}
