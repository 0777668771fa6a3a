/*
 * A vertical LinearLayout that creates one child view per adapter item, so every row is laid out
 * at full size inside a ScrollView.
 */
package cn.mitarel.aijia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

/**
 * 可放在 ScrollView 中的列表：每一项由适配器给出，依次加入
 */
public class LinearLayoutForListView extends LinearLayout {

	public LinearLayoutForListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setAdapter(BaseAdapter adapter) {
		// Every call rebuilds all rows from scratch. convertView is null, so nothing is recycled,
		// and no data observer is registered, so call setAdapter again after the data changes.
		removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			addView(adapter.getView(i, null, this));
		}
	}
}
