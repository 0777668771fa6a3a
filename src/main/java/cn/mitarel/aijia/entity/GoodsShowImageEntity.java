package cn.mitarel.aijia.entity;

import java.io.Serializable;

/**
 * Serializable image record with string content and an int Type.
 */
public class GoodsShowImageEntity implements Serializable {
    public int id;

    public String ImageUrl;
    public String Content;
    public int Type;

}
