/*
 * Serializable cart line holding an integer money value, a quantity, title and image, and an
 * allmoney total kept as a string.
 */
package cn.mitarel.aijia.entity;

import java.io.Serializable;

public class goodsEntity implements Serializable {
    public int goodsId;
    public int money;
    public int num;
    public String title;
    public String allmoney;
    public String img;
}
