package cn.mitarel.aijia.entity;

import java.io.Serializable;

/**
 * Serializable province record; its Cities elements are CitySubParams, which are also
 * Serializable, so the whole nested structure can be serialized.
 */
public class CityEntity implements Serializable {
    public String ProvinceName;
    public String ProvincePrefix;
    public int ProvinceID;
    public CitySubParams[] Cities;
}
