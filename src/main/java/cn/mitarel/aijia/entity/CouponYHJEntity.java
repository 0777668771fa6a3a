package cn.mitarel.aijia.entity;

import java.math.BigDecimal;

/**
 * Data holder; Cost is a BigDecimal so decimal amounts stay exact.
 */
public class CouponYHJEntity {
    public int ID;
    public String LastDate;
    public BigDecimal Cost;
    public int Full;
}
