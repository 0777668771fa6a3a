package cn.mitarel.aijia.entity;

/**
 * Data holder with a product name, image, summary and an int Credit.
 */
public class InteralMallEntity {
    public int ID;
    public String ProductName;
    public String ImageUrl;
    public String Summary;
    public int Credit;
}
