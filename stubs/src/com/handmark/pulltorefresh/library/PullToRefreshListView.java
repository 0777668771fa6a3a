/*
 * 替身（stand-in）：下拉刷新库的列表，见 PullToRefreshBase。
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getRefreshableView().setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int first, int visible, int total) {
				// This fires on every scroll callback while the last row is on screen, so it can
				// repeat; the library calls it once, when scrolling comes to rest there.
				if (lastItemVisibleListener != null && total > 0 && first + visible >= total) {
					lastItemVisibleListener.onLastItemVisible();
				}
			}
		});
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView listView = new ListView(context, attrs);
		listView.setId(android.R.id.list);
		return listView;
	}

	@Override
	protected boolean isReadyForPullStart() {
		ListView lv = getRefreshableView();
		return lv.getChildCount() == 0 || (lv.getFirstVisiblePosition() == 0 && lv.getChildAt(0).getTop() >= lv.getPaddingTop());
	}

	@Override
	protected boolean isReadyForPullEnd() {
		ListView lv = getRefreshableView();
		int count = lv.getCount();
		return count == 0 || lv.getLastVisiblePosition() >= count - 1;
	}

	public void setAdapter(ListAdapter adapter) {
		getRefreshableView().setAdapter(adapter);
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		getRefreshableView().setOnItemClickListener(listener);
	}
}
