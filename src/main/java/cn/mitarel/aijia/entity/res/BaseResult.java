package cn.mitarel.aijia.entity.res;

import java.io.Serializable;

public class BaseResult implements Serializable {
	/**
	 * Changing this value makes earlier serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = -2592849950094769081L;
	/**
	 * Compared against result, not against the StatusCode of BaseResponse.
	 */
	public static final int STATUS_SUCCESS = 1;// 1代表成功
	public int result;
	public String msg;
}
