package cn.mitarel.aijia.entity;

/**
 * Leaf data holder for one entry of JiaoFeiEntity.details.
 */
public class JiaoFeiTtemEntity {

    public String Time;
    public String Location;
    public int Count;
    public String Reason;
    public int Degree;
}
