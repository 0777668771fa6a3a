/*
 * Plain data holder with no behaviour; time is kept as a String and is not parsed.
 */
package cn.mitarel.aijia.entity;

public class Account_iEntity {
    public String Reason;
    public String time;
    public int jifeng;
}
