/*
 * Plain record of one violation: its time, place, reason, point count and degree.
 */
package cn.mitarel.aijia.entity;

public class PerccancyOrderItem {
    public String Archive;
    public String Time;
    public String Location;
    public float Count; //分数
    public int Degree;
    public String Reason;
}
