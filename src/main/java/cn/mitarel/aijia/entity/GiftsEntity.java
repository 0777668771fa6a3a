package cn.mitarel.aijia.entity;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Serializable data holder; Price is a BigDecimal, so amounts keep an exact decimal scale.
 */
public class GiftsEntity implements Serializable{

    public String Summary;
    public String PackageName;
    public BigDecimal Price;
    public String Image;
}
