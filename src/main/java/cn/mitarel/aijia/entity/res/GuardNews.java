/*
 * Describes one message record. It implements Serializable, so it can be written with Java
 * serialization. Readed is a primitive boolean, so it reads false whenever it is never set.
 */
package cn.mitarel.aijia.entity.res;

import cn.mitarel.aijia.http.JsonResponseParser;

import java.io.Serializable;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class GuardNews implements Serializable {
	// "Items":[{"ID":558,"Message":"\u6ca1\u6709\u8be6\u60c5",
	// "CreateTime":"2016-06-08T16:32:25","Readed":false}]}}
	// 获取守护消息
	public int ID;// 消息ID;
	public String Message;// 消息内容
	public String CreateTime;// 消息时间
	public boolean Readed;// 消息状态是否已读
}
