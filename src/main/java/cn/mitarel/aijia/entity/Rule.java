/*
 * Plain record of vehicle input rules: the expected code and engine lengths, plus a plate prefix
 * of untyped value.
 */
package cn.mitarel.aijia.entity;

//车辆信息规则实体
public class Rule {

    public int CarCodeLen;
    public int CarEngineLen;
    public Object CarNumberPrefix;
}
