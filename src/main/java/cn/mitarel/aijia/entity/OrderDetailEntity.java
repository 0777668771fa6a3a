/*
 * Serializable order line item holding one product's id, title, image, exact BigDecimal unit
 * price, quantity and summary text.
 */
package cn.mitarel.aijia.entity;

import java.io.Serializable;
import java.math.BigDecimal;

public class OrderDetailEntity implements Serializable {

    public int goodsId;
    public String title;
    public String img;
    public BigDecimal price;
    public int num;
    public String ProductSummary;
}
