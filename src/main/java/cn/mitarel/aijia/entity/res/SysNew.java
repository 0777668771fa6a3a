/*
 * One notice or feedback record holding its ID, creation time as a string, message text and read
 * flag; it is Serializable, and SystemMessageResult carries these in an array.
 */
package cn.mitarel.aijia.entity.res;

import cn.mitarel.aijia.http.JsonResponseParser;

import java.io.Serializable;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser=JsonResponseParser.class)
public class SysNew implements Serializable{
	public int ID;
	public String CreateTime;//返回时间
	public String Message;//回馈/通知信息内容
	public boolean Readed;//消息是否被读取
}
