package cn.mitarel.aijia.entity;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Serializable product record carrying three BigDecimal prices, a Sales count and a purchase
 * quantity kept on the client.
 */
public class GoodsProductEntity implements Serializable{

    public int ID;
    public String Name;
    public String Summary;
    public String Image;
    public BigDecimal Price;
    public BigDecimal TmallPrice;
    public BigDecimal JdPrice;
    public int Sales;
    public String Detail;
    /**
     * Starts at 1 rather than the int default of 0.
     */
    public int Quantity = 1;// 列表里选的购买数量

}
