/*
 * Lists the subcategories of the chosen left-column category from an array, one name per row.
 * Tapping a row shows a toast and opens the goods screen with that subcategory's name, id and a
 * tag of 3. It then finishes the classify activity, which removes it from the back stack.
 */
package cn.mitarel.aijia.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.mitarel.aijia.R;
import cn.mitarel.aijia.app.Constant;
import cn.mitarel.aijia.bean.ClassifyBean;
import cn.mitarel.aijia.emall.GoodsShowActivity;
import cn.mitarel.aijia.emall.MoreClassifyActivity;

public class MoreClassifyRightAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Held by reference, and the row count is the array's length.
	 */
	private ClassifyBean[] beans;
	private MoreClassifyActivity mContext;

	public MoreClassifyRightAdapter(MoreClassifyActivity classify,
			ClassifyBean[] beans) {
		this.mContext = classify;
		this.inflater = LayoutInflater.from(classify);
		this.beans = beans;
	}

	@Override
	public int getCount() {
		return beans.length;
	}

	@Override
	public Object getItem(int position) {
		return beans[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup arg2) {
		ViewHolder vh = null;
		if (view == null) {
			vh = new ViewHolder();
			view = inflater.inflate(R.layout.more_classify_right_item, null);
			vh.tv_class_children = (TextView) view
					.findViewById(R.id.tv_class_children);
			view.setTag(vh);
		} else {
			vh = (ViewHolder) view.getTag();
		}
		vh.tv_class_children.setText(beans[position].getItem());
		// Captured as final so the listener opens the item for the position it was bound to.
		final ClassifyBean item = beans[position];
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Constant.makeToast(mContext, "你点击了"
						+ beans[position].getItem());
				Intent i = new Intent();
				i.setClass(mContext, GoodsShowActivity.class);
				i.putExtra("Name", item.getItem());
				i.putExtra("id", item.getId());
				i.putExtra("tag", 3);
				mContext.startActivity(i);
				// Finishing runs right after startActivity, so the classify screen closes as the
				// goods screen opens.
				mContext.finish();
			}
		});
		return view;
	}

	private class ViewHolder {
		private TextView tv_class_children;
	}
}
