/*
 * Drives the left-hand category column of a two-pane classify screen: each row shows a category
 * name, and the checked one gets the theme background and white text. Tapping a row makes it the
 * only checked item, redraws the column and hands that category's children to the hosting activity
 * for the right pane.
 */
package cn.mitarel.aijia.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.mitarel.aijia.R;
import cn.mitarel.aijia.bean.ClassifyBean;
import cn.mitarel.aijia.emall.MoreClassifyActivity;

import java.util.List;

public class MoreClassifyLeftAdapter extends BaseAdapter {

	private MoreClassifyActivity mContext;
	private LayoutInflater inflater;
	private List<ClassifyBean> datas;

	public MoreClassifyLeftAdapter(MoreClassifyActivity classify,
			List<ClassifyBean> lefts) {
		inflater = LayoutInflater.from(classify);
		this.mContext = classify;
		this.datas = lefts;
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	@SuppressLint("ResourceAsColor")
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = inflater.inflate(R.layout.more_classify_left_item,
					null);
			vh.tv_class = (TextView) convertView.findViewById(R.id.tv_class);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		ClassifyBean data = datas.get(position);
		vh.tv_class.setText(data.getItem());
		
		// Both branches set the text color and background, so a recycled row never keeps the
		// highlight of the row it showed before.
		if (data.isCheck()) {
			vh.tv_class.setTextColor(mContext.getResources().getColor(R.color.white));
			vh.tv_class.setBackgroundResource(R.color.theme_color);
		}else{
			vh.tv_class.setTextColor(mContext.getResources().getColor(R.color.text_color_black));
			vh.tv_class.setBackgroundResource(R.color.white);
		}

		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				checked(position);
			}
		});
		return convertView;
	}
	
	
	/**
	 * Keeps exactly one item checked: with five items and position 2, all five are cleared first
	 * and then only index 2 is set. An out-of-range position throws from get after the flags are
	 * cleared and before the activity is told.
	 */
	public void checked(int position){
		for (ClassifyBean bean : datas) {
			bean.setCheck(false);
		}
		datas.get(position).setCheck(true);
		notifyDataSetChanged();
		mContext.selected(datas.get(position).getChilds());
	}

	private class ViewHolder {
		private TextView tv_class;
	}
}
