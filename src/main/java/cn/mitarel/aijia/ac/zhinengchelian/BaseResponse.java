/*
 * Shared status part of the connected-car responses: subclasses inherit errorCode and errorDesc
 * and add their own payload fields.
 */
package cn.mitarel.aijia.ac.zhinengchelian;

import java.io.Serializable;

/**
 * @Descrip： 车联网接口返回的公共部分：errorCode 0 成功，1 失败（errorDesc 为原因）
 */
@SuppressWarnings("serial")
public class BaseResponse implements Serializable {
	private int errorCode;
	private String errorDesc;

	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorDesc() {
		return errorDesc;
	}
}
