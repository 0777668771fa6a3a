/*
 * One serializable list entry, used for brands, series or models; its brandId is the key for
 * fetching the next level.
 */
package cn.mitarel.aijia.ac.zhinengchelian;

import java.io.Serializable;

/**
 * @Descrip： 品牌、车系或车型的一项
 */
@SuppressWarnings("serial")
public class BrandItemResponse implements Serializable {
	private String name;		// 名称
	private String brandId;		// 编号，选下一级时作为 brandId

	public String getName() {
		return name;
	}

	public String getBrandId() {
		return brandId;
	}
}
