/*
 * One vehicle-check fault, kept as four serializable strings: the fault name, its code, a
 * description and the suggested remedy.
 */
package cn.mitarel.aijia.ac.zhinengchelian;

import java.io.Serializable;

/**
 * @Descrip： 车检警告（故障）的一项
 */
@SuppressWarnings("serial")
public class ChejianWarnItemResponse implements Serializable {
	private String name;	// 故障名称
	private String code;	// 故障码
	private String descs;	// 故障描述
	private String process;	// 解决办法

	public String getName() {
		return name;
	}

	public String getCode() {
		return code;
	}

	public String getDescs() {
		return descs;
	}

	public String getProcess() {
		return process;
	}
}
