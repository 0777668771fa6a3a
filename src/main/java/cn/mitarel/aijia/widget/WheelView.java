/*
 * A vertical ScrollView showing a column of TextViews, padded with offset blank rows above and
 * below so that every real item can reach the selection slot. Selection follows the scroll
 * position: on finger up, the scroll offset is rounded to a whole row, clamped, scrolled into
 * place and reported. Row height is read from the first child, so positions are only right after
 * layout.
 */
package cn.mitarel.aijia.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.mitarel.aijia.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择：上下各留 offset 个空行，停在中间的一项为选中项
 */
public class WheelView extends ScrollView {

	public interface OnWheelViewListener {
		void onSelected(int selectedIndex, String item);
	}

	private LinearLayout views;
	private List<String> items = new ArrayList<String>();
	/**
	 * Must be set before setItems; changing it later does not rebuild the rows.
	 */
	private int offset = 1;// 上下留白的行数
	/**
	 * With offset 1, the first real item sits at index 1.
	 */
	private int selectedIndex;// 选中项在 items 中的位置（含留白）
	private OnWheelViewListener onWheelViewListener;

	public WheelView(Context context) {
		super(context);
		init(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setVerticalScrollBarEnabled(false);
		views = new LinearLayout(context);
		views.setOrientation(LinearLayout.VERTICAL);
		addView(views);
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}

	public void setItems(List<String> list) {
		items.clear();
		for (int i = 0; i < offset; i++) {
			// The blank strings pad the list so that the first and last real items can sit in the
			// selection slot.
			items.add("");
		}
		items.addAll(list);
		for (int i = 0; i < offset; i++) {
			items.add("");
		}
		views.removeAllViews();
		for (String item : items) {
			TextView tv = new TextView(getContext());
			tv.setText(item);
			tv.setTextSize(18);
			tv.setGravity(Gravity.CENTER);
			// These padding values are in pixels, and they set the uniform row height used by
			// itemHeight.
			tv.setPadding(0, 12, 0, 12);
			views.addView(tv);
		}
		// Each setItems call resets the selection to the first real item.
		setSeletion(0);
	}

	/** 选中第 position 项（不含留白） */
	public void setSeletion(final int position) {
		selectedIndex = position + offset;
		refreshItemView();
		// The scroll is posted so it runs after a layout pass, because itemHeight is 0 until the
		// rows are measured; position times the row height puts the chosen item offset rows below
		// the top edge.
		post(new Runnable() {
			@Override
			public void run() {
				scrollTo(0, position * itemHeight());
			}
		});
	}

	public void setOnWheelViewListener(OnWheelViewListener onWheelViewListener) {
		this.onWheelViewListener = onWheelViewListener;
	}

	private int itemHeight() {
		return views.getChildCount() == 0 ? 0 : views.getChildAt(0).getHeight();
	}

	/** 选中项为主题色，其余为灰色 */
	private void refreshItemView() {
		for (int i = 0; i < views.getChildCount(); i++) {
			((TextView) views.getChildAt(i)).setTextColor(i == selectedIndex ? getResources().getColor(R.color.theme_color) : Color.GRAY);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean handled = super.onTouchEvent(ev);
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			// 松手后停在最近的一项上
			int height = itemHeight();
			// Rounds the scroll to the nearest row and clamps it to the real items. With a height
			// of 48 and scrollY 130, 2.71 rounds to 3; with 3 real items and offset 1, the upper
			// bound is 5 - 2 - 1 = 2, so the position is 2.
			int position = height == 0 ? 0 : Math.min(items.size() - 2 * offset - 1, Math.max(0, Math.round((float) getScrollY() / height)));
			setSeletion(position);
			if (onWheelViewListener != null) {
				// Reports the position among the real items, and the text taken at the padded
				// index.
				onWheelViewListener.onSelected(position, items.get(selectedIndex));
			}
		}
		return handled;
	}
}
