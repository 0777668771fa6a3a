package cn.mitarel.aijia.entity;

/**
 * 城市
 */
public class City {
}
