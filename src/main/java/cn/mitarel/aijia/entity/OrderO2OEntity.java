/*
 * Serializable order record for the OTO side. It is shaped like OrderEntity but has a Status code
 * and a Remark, and its detail items are O2OOrdersItemResponse.
 */
package cn.mitarel.aijia.entity;

import cn.mitarel.aijia.entity.res.O2OOrdersItemResponse;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class OrderO2OEntity implements Serializable{
    public int OrderId;
    public int Status;
    public String OrderNo;
    public String OrderTime;
    public BigDecimal TotalMoney;
    public String ReciverName;
    public String MobileNumber;
    public BigDecimal PaiedMoney;
    /**
     * Primitive boolean here, unlike the Boolean in OrderEntity, so an unset value reads as false.
     */
    public boolean Paied;
    public String PaiedTime;
    public String PayWay;
    public String Remark;
    public List<O2OOrdersItemResponse> details;
}
