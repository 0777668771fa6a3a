package cn.mitarel.aijia.entity;

import java.util.Date;

/**
 * Data holder; CreateTime is a mutable java.util.Date held by reference.
 */
public class FoundEntity {

    public int ID;
    public String Title;
    public String ImageUrl;
    public String ContentUrl;
    public Date CreateTime;
}
