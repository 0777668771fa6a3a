/*
 * One month of daily mileage entries on top of the BaseResponse status fields.
 */
package cn.mitarel.aijia.ac.zhinengchelian;

import java.util.ArrayList;

/**
 * @Descrip： 一个月每天的里程；errorCode 1 表示该月没有数据
 */
@SuppressWarnings("serial")
public class LiChengResponse extends BaseResponse {
	private ArrayList<LiChengItemResponse> list;

	public ArrayList<LiChengItemResponse> getList() {
		return list;
	}
}
