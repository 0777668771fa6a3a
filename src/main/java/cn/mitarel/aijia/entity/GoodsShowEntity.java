package cn.mitarel.aijia.entity;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Serializable goods record. Unlike GoodsProductEntity, its Quantity has no initializer, so it
 * starts at 0 until set.
 */
public class GoodsShowEntity implements Serializable{
    public int ID;
    public String Name;
    public String Summary;
    public String Image;
    public BigDecimal Price;
    public int ProductId;
    public int Quantity;
    public String Detail;
}
