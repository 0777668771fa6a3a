/*
 * Adapter that shows a list of plain strings, one per row with an icon. The icon comes from the
 * protected field ico, which subclasses such as WarnAdapter replace.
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

/**
 * 正常信息列表：每行一个名称，带“正常”图标
 */
public class ZhengChangAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private ArrayList<String> listItem;
	/**
	 * Read in getView and not in the constructor, so a subclass may change it after super() has
	 * run.
	 */
	protected int ico = R.drawable.zhengchang_ico;

	public ZhengChangAdapter(Context context, ArrayList<String> listItem) {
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

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.ac_zhineng_warn_msg_item, null);
		}
		TextView name = (TextView) convertView.findViewById(R.id.tv_warn_mes_name);
		ImageView img = (ImageView) convertView.findViewById(R.id.img_warn_mes_ico);
		name.setText(listItem.get(position));
		// Set on every bind because rows are recycled, so each row gets the adapter's current
		// icon.
		img.setImageResource(ico);
		return convertView;
	}
}
