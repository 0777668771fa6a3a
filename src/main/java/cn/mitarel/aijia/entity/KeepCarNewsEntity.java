package cn.mitarel.aijia.entity;

/**
 * Plain data holder with string fields plus an int and no logic.
 */
public class KeepCarNewsEntity {
    public int id;
    public String title;
    public String jieshao;
    public String time;
    public String ContentUrl;
    public String Summary;
}
