/*
 * Describes a response parsed from XML under the alias "response". It carries a list of brand
 * items and a vehicle ID, with plain getters and setters, on top of what BaseResponse holds. It is
 * Serializable so it can be passed between components.
 */
package cn.mitarel.aijia.ac.zhinengchelian;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 品牌汽车数据类
 */
@XStreamAlias("response")
public class BrandResponse extends BaseResponse implements Serializable {

    private ArrayList<BrandItemResponse> list; 	// 品牌汽车数据列表
    private int vehId;								// 汽车ID

    public ArrayList<BrandItemResponse> getList() {
        return list;
    }

    public void setList(ArrayList<BrandItemResponse> list) {
        this.list = list;
    }

    public int getVehId() {
        return vehId;
    }

    public void setVehId(int vehId) {
        this.vehId = vehId;
    }
}
