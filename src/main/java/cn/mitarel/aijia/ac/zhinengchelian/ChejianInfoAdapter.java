/*
 * Adapter for the vehicle-check readings. Each element of the supplied list is a map whose
 * "dataName" and "data" entries fill a row's two text views; the list is read live, not copied.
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
import java.util.HashMap;

/**
 * 车检数据列表：每行是名称（dataName）和读数（data）
 */
public class ChejianInfoAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private ArrayList<HashMap<String, Object>> listItem;

	public ChejianInfoAdapter(Context context, ArrayList<HashMap<String, Object>> listItem) {
		mInflater = LayoutInflater.from(context);
		this.listItem = listItem;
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

	/**
	 * A recycled row is reused as it is, but both text views are looked up and reset on every
	 * call, so no text from a previous position remains.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.ac_zhineng_chejian_info_item, null);
		}
		TextView name = (TextView) convertView.findViewById(R.id.tv_chenjian_mes_name);
		TextView data = (TextView) convertView.findViewById(R.id.tv_chenjian_mes_data);
		// Both map values are cast to String, so they must be Strings or null; any other type
		// throws ClassCastException here.
		name.setText((String) listItem.get(position).get("dataName"));
		data.setText((String) listItem.get(position).get("data"));
		return convertView;
	}
}
