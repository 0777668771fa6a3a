/*
 * A cart line holding product id, name, image, price and quantity, plus a selection flag kept
 * private behind isCheck and setCheck. Being Serializable lets whole entries travel as Intent
 * extras.
 */
package cn.mitarel.aijia.entity;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 购物车中的一项商品（也用于“立即购买”），随 Intent 传递
 */
public class CarEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	public int ProductId;
	public String ProductName;
	public String ImageUrl;
	public BigDecimal Price;
	public int Quantity;
	private boolean check;

	public boolean isCheck() {
		return check;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}
}
