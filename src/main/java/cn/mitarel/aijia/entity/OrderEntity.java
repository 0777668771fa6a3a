/*
 * Serializable product order record holding the recipient, payment and invoice data, with its line
 * items kept as a list of OrderDetailEntity.
 */
package cn.mitarel.aijia.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class OrderEntity implements Serializable {
    public int OrderId;
    public int TicketType;
    public int OrderState;
    public String OrderNo;
    public String OrderTime;
    public BigDecimal TotalMoney;
    public String ProductNo;
    public String ReciverName;
    public String MobileNumber;
    public String Address;
    public BigDecimal PaiedMoney;
    /**
     * Paied and NeedTicket are Boolean wrappers, so they stay null when no value was set instead
     * of defaulting to false.
     */
    public Boolean Paied;
    public String PaiedTime;
    public Boolean NeedTicket;
    public String TicketTitle;
    public String PayWay;
    public List<OrderDetailEntity> details;
}
