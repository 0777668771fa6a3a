/*
 * Supplies a ListView to PullToRefreshBase, decides readiness from the first and last visible
 * rows, and starts loading on its own when scrolling stops at the bottom. hasMoreData gates that
 * automatic load and drives the footer's NO_MORE_DATA text.
 */
package cn.mitarel.aijia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 可下拉刷新、上拉加载的ListView
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> implements AbsListView.OnScrollListener {

	/**
	 * Only the automatic load checks this flag; the drag path in PullToRefreshBase does not.
	 */
	private boolean hasMoreData = true;

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The list already exists here, because the superclass constructor created it through
		// createRefreshableView.
		getRefreshableView().setOnScrollListener(this);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView listView = new ListView(context);
		// Gives the inner list the android.R.id.list id.
		listView.setId(android.R.id.list);
		return listView;
	}

	/** 是否还有更多数据：没有时底部显示“没有更多” */
	public void setHasMoreData(boolean hasMoreData) {
		this.hasMoreData = hasMoreData;
		if (!hasMoreData) {
			getFooterLoadingLayout().setState(ILoadingLayout.State.NO_MORE_DATA);
		} else if (getFooterLoadingLayout().getState() == ILoadingLayout.State.NO_MORE_DATA) {
			getFooterLoadingLayout().setState(ILoadingLayout.State.RESET);
		}
	}

	@Override
	protected boolean isReadyForPullDown() {
		ListView lv = getRefreshableView();
		// An empty list counts as being at the top. Otherwise the first row must be visible and
		// its top must not be above the padding: a first child at top 0 with padding 0 is ready,
		// while one at -5 is not.
		return lv.getChildCount() == 0 || (lv.getFirstVisiblePosition() == 0 && lv.getChildAt(0).getTop() >= lv.getPaddingTop());
	}

	@Override
	protected boolean isReadyForPullUp() {
		ListView lv = getRefreshableView();
		// An empty list counts as being at the bottom; otherwise the last adapter position must be
		// visible.
		return lv.getCount() == 0 || lv.getLastVisiblePosition() >= lv.getCount() - 1;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 滑到底部停下时自动加载更多
		if (isScrollLoadEnabled() && hasMoreData && scrollState == SCROLL_STATE_IDLE && isReadyForPullUp()) {
			startLoading();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
