package cn.mitarel.aijia.entity;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Serializable data holder; Price is a BigDecimal for exact decimals, and DetailUrl is kept as a
 * plain String.
 */
public class O2OEntity implements Serializable {
    public int ID;
    public String Name;
    public String Summary;
    public String ImageUrl;
    public BigDecimal Price;
    public String DetailUrl;
}
