/*
 * Like SpEntity but without IntroduceDetail: it holds the id, name, image, address and telephone.
 */
package cn.mitarel.aijia.entity;

public class SpecialSHEntity {
    public int ID;
    public String Name;
    public String ImageUrl;
    public String Address;
    public String Tel;
}
