/*
 * XStream reads a response element into this class, which adds a replaceable list of
 * ChejianWarnItemResponse entries to what BaseResponse holds.
 */
package cn.mitarel.aijia.ac.zhinengchelian;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;
import java.util.ArrayList;

@XStreamAlias("response")
public class ChejianWarnResponse extends BaseResponse implements Serializable {
	
	private ArrayList<ChejianWarnItemResponse> list;

	public ArrayList<ChejianWarnItemResponse> getList() {
		return list;
	}

	public void setList(ArrayList<ChejianWarnItemResponse> list) {
		this.list = list;
	}

}
