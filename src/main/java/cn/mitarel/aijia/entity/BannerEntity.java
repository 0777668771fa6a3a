package cn.mitarel.aijia.entity;

import java.io.Serializable;

/**
 * Serializable data holder with two ints and two strings and no behaviour.
 */
public class BannerEntity implements Serializable {
    public int ID;
    public int Type;
    public String Content;
    public String ImageUrl;
}
