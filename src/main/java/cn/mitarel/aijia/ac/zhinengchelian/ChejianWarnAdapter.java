/*
 * Turns a list of warning description strings into rows of the warning item layout. Each row shows
 * its text in red and an icon chosen by the one severity type shared by the whole list: "1" gives
 * red, "2" gives yellow (huangse) and "3" gives orange (chengse). Any other type leaves the icon
 * as the layout or the recycled view had it.
 */
package cn.mitarel.aijia.ac.zhinengchelian;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.mitarel.aijia.R;

import java.util.ArrayList;

public class ChejianWarnAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private ArrayList<String> listItem;
    /**
     * "-1" is kept when null is passed. It matches no case, and it stops the switch in getView
     * from throwing, as switching on a null String would.
     */
    private String type = "-1";

    public ChejianWarnAdapter(Context context, ArrayList<String> listInfo, String type) {
        mInflater = LayoutInflater.from(context);
        listItem = listInfo;
        if (type != null) {
            this.type = type;
        }
    }

    public int getCount() {
        return listItem.size();
    }

    public Object getItem(int position) {
        return listItem.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        // A recycled row is reused as is. Only a new row is inflated, with no parent.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.ac_zhineng_chejian_warn_item, null);
        }

        TextView message = (TextView) convertView.findViewById(R.id.chejian_warn_name);
        message.setTextColor(0xFFFA403E);
        ImageView ico = (ImageView) convertView.findViewById(R.id.chejian_warn_img);
        // All rows share the same type, so a recycled row's icon is always the right one for its
        // list.
        switch (type) {
            case "1":
                ico.setImageResource(R.drawable.red_warn_img);
                break;
            case "2":
                ico.setImageResource(R.drawable.huangse_warn_img);
                break;
            case "3":
                ico.setImageResource(R.drawable.chengse_warn_img);
                break;
            default:
                break;
        }
        message.setText(listItem.get(position).toString());
        return convertView;
    }

    private final class ViewHolder {
        public TextView name;
    }

}
