/*
 * Serializable bean that XStream maps from a location element; it holds the lowOil value as text.
 */
package cn.mitarel.aijia.ac.zhinengchelian;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

/**
 * @Descrip： 菜单location JavaBean
 */
@SuppressWarnings("serial")
@XStreamAlias("location")
public class MenuInfoLocationResponse implements Serializable {
	private String lowOil;

	public String getLowOil() {
		return lowOil;
	}

	public void setLowOil(String lowOil) {
		this.lowOil = lowOil;
	}
}
