package cn.mitarel.aijia.entity;

import android.widget.ImageView;

/**
 * Plain holder for Name and Tel; unlike BannerEntity, it is not Serializable.
 */
public class HelpEntity  {

    public String Name;
    public String Tel;
    public ImageView tu;
}
