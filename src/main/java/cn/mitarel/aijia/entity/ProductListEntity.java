/*
 * Plain id and name pair, one entry of the product category list.
 */
package cn.mitarel.aijia.entity;

//商品分类列表实体
public class ProductListEntity {
    public int ID;
    public String Name;
}
