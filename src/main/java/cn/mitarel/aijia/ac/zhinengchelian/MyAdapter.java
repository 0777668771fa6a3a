/*
 * Adapter for the brand, series and model pick lists. It starts with an empty list,
 * setListItemData swaps in each level's entries and triggers a redraw, and every row shows only
 * the item's name.
 */
package cn.mitarel.aijia.ac.zhinengchelian;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.mitarel.aijia.R;

import java.util.ArrayList;

/**
 * 品牌、车系、车型列表
 */
public class MyAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	/**
	 * Starts empty so getCount returns 0 before any data has arrived.
	 */
	private ArrayList<BrandItemResponse> listItem = new ArrayList<BrandItemResponse>();

	public MyAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * 换上新的列表；没有数据（null）时清空
	 */
	public void setListItemData(ArrayList<BrandItemResponse> list) {
		// The list passed in is kept itself, not copied, and null becomes an empty list, so
		// getCount never sees null.
		listItem = list == null ? new ArrayList<BrandItemResponse>() : list;
		notifyDataSetChanged();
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
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.ac_zhineng_choice_car_item, null);
		}
		TextView name = (TextView) convertView.findViewById(R.id.tv_car_name);
		name.setText(listItem.get(position).getName());
		return convertView;
	}
}
