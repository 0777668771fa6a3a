package cn.mitarel.aijia.entity;

import java.io.Serializable;

/**
 * Holds the same fields as CitySubParams but is a separate type, so the two are not
 * interchangeable without copying.
 */
public class City2Entity implements Serializable {
    public String Name;
    public int CityId;
    public String CityName;
    public String CarNumberPrefix;
    public int CarOwnerLen;
    public int CarCodeLen;
    public int CarEngineLen;
}
