/*
 * Serializable recommendation record holding an id, a type code, text content and an image
 * reference.
 */
package cn.mitarel.aijia.entity;

import java.io.Serializable;

public class RecommendEntity implements Serializable {

    public int ID;
    public int Type;
    public String Content;
    public String Image;
}
