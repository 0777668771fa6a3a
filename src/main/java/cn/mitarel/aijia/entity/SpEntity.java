/*
 * Plain record holding an id, name, image link, address, telephone and detail text.
 */
package cn.mitarel.aijia.entity;

public class SpEntity {
    public int ID;
    public String Name;
    public String ImageUrl;
    public String Address;
    public String IntroduceDetail;
    public String Tel;
}
