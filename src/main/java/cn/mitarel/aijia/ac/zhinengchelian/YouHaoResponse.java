/*
 * One month of daily fuel entries, together with the inherited error status.
 */
package cn.mitarel.aijia.ac.zhinengchelian;

import java.util.ArrayList;

/**
 * @Descrip： 一个月每天的油耗；errorCode 1 表示该月没有数据
 */
@SuppressWarnings("serial")
public class YouHaoResponse extends BaseResponse {
	private ArrayList<YouHaoItemResponse> list;

	public ArrayList<YouHaoItemResponse> getList() {
		return list;
	}
}
