package cn.mitarel.aijia.entity;

import java.util.List;

/**
 * Data holder that nests a List of JiaoFeiTtemEntity entries in details.
 */
public class JiaoFeiEntity {
    public int ID;
    public String OrderNo;
    public String PlateNo;
    public boolean Paied;
    public List<JiaoFeiTtemEntity> details;
}
