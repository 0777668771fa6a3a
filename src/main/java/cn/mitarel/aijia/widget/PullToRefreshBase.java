/*
 * Stacks a header LoadingLayout, a content view created by the subclass and a footer
 * LoadingLayout, and turns a finished vertical drag into a refresh or load request. No field here
 * records whether work is running; that lives only in the header's and footer's State.
 * startRefreshing and startLoading set the State to REFRESHING, show the layout and notify the
 * listener, and the owner must call the matching complete method to reset and hide it. Both start
 * methods return early while either one is running, so at most one runs at a time.
 */
package cn.mitarel.aijia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * 可下拉刷新、上拉加载的控件：头部、可刷新的View、底部由上到下排列。
 * 在顶部向下拖动松开 → onPullDownToRefresh，在底部向上拖动松开 → onPullUpToRefresh，
 * 刷新完成后调用 onPullDownRefreshComplete / onPullUpRefreshComplete。
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public interface OnRefreshListener<V extends View> {
		/** 下拉刷新 */
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		/** 上拉加载更多 */
		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	private T refreshableView;
	private LoadingLayout headerLayout;
	private LoadingLayout footerLayout;
	/**
	 * May be null; the start methods still show the busy layout without it.
	 */
	private OnRefreshListener<T> refreshListener;
	private boolean pullRefreshEnabled = true;
	/**
	 * Pull-up loading is off until setPullLoadEnabled(true); pull-down refresh is on by default.
	 */
	private boolean pullLoadEnabled = false;
	private boolean scrollLoadEnabled = false;
	private float downY;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		headerLayout = new LoadingLayout(context, true);
		footerLayout = new LoadingLayout(context, false);
		// This is called from the superclass constructor, before the subclass's field initializers
		// run, so an override must not depend on its own fields.
		refreshableView = createRefreshableView(context, attrs);
		headerLayout.setVisibility(View.GONE);
		footerLayout.setVisibility(View.GONE);
		addView(headerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// Zero height with weight 1 makes the content fill the space left between the header and
		// the footer.
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		addView(footerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	/** 创建可刷新的View */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** 是否已滑到顶部，可以下拉刷新 */
	protected abstract boolean isReadyForPullDown();

	/** 是否已滑到底部，可以上拉加载 */
	protected abstract boolean isReadyForPullUp();

	public T getRefreshableView() {
		return refreshableView;
	}

	public LoadingLayout getFooterLoadingLayout() {
		return footerLayout;
	}

	public void setPullRefreshEnabled(boolean pullRefreshEnabled) {
		this.pullRefreshEnabled = pullRefreshEnabled;
	}

	public void setPullLoadEnabled(boolean pullLoadEnabled) {
		this.pullLoadEnabled = pullLoadEnabled;
	}

	/** 滑到底部时自动加载更多 */
	public void setScrollLoadEnabled(boolean scrollLoadEnabled) {
		this.scrollLoadEnabled = scrollLoadEnabled;
	}

	public boolean isScrollLoadEnabled() {
		return scrollLoadEnabled;
	}

	public void setOnRefreshListener(OnRefreshListener<T> refreshListener) {
		this.refreshListener = refreshListener;
	}

	public void setLastUpdatedLabel(CharSequence label) {
		headerLayout.setLastUpdatedLabel(label);
	}

	public boolean isPullRefreshing() {
		return headerLayout.getState() == ILoadingLayout.State.REFRESHING;
	}

	public boolean isPullLoading() {
		return footerLayout.getState() == ILoadingLayout.State.REFRESHING;
	}

	/** 下拉刷新完成 */
	public void onPullDownRefreshComplete() {
		// Does nothing unless a refresh is actually running, so an early or repeated call has no
		// effect.
		if (isPullRefreshing()) {
			headerLayout.setState(ILoadingLayout.State.RESET);
			headerLayout.setVisibility(View.GONE);
		}
	}

	/** 上拉加载完成 */
	public void onPullUpRefreshComplete() {
		if (isPullLoading()) {
			footerLayout.setState(ILoadingLayout.State.RESET);
			footerLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 不用手势，直接开始下拉刷新
	 * @param smoothScroll 是否平滑显示头部（这里直接显示）
	 * @param delayMillis 延迟时间
	 */
	public void doPullRefreshing(boolean smoothScroll, long delayMillis) {
		// Runs on the UI thread after the delay, and the guard in startRefreshing makes it do
		// nothing if work is already in progress.
		postDelayed(new Runnable() {
			@Override
			public void run() {
				startRefreshing();
			}
		}, delayMillis);
	}

	/** 开始下拉刷新 */
	protected void startRefreshing() {
		if (isPullRefreshing() || isPullLoading()) {
			return;
		}
		headerLayout.setVisibility(View.VISIBLE);
		headerLayout.setState(ILoadingLayout.State.REFRESHING);
		if (refreshListener != null) {
			// Called synchronously on the UI thread after the header shows REFRESHING; the header
			// stays visible until onPullDownRefreshComplete is called.
			refreshListener.onPullDownToRefresh(this);
		}
	}

	/** 开始上拉加载 */
	protected void startLoading() {
		if (isPullRefreshing() || isPullLoading()) {
			return;
		}
		footerLayout.setVisibility(View.VISIBLE);
		footerLayout.setState(ILoadingLayout.State.REFRESHING);
		if (refreshListener != null) {
			refreshListener.onPullUpToRefresh(this);
		}
	}

	/** 在 dispatchTouchEvent 中看整个手势：列表开始滚动后会禁止父控件拦截，onInterceptTouchEvent 收不到松开 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// The down position is stored so that the whole gesture's distance can be measured on
			// release.
			downY = event.getY();
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			// 松开时按拖动方向刷新或加载
			float dy = event.getY() - downY;
			int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
			// With a slop of 16px, a 40px downward drag at the top refreshes, while a 10px drag
			// does nothing. The ready checks come from the subclass.
			if (dy > slop && pullRefreshEnabled && isReadyForPullDown()) {
				startRefreshing();
			} else if (dy < -slop && pullLoadEnabled && isReadyForPullUp()) {
				startLoading();
			}
		}
		// The event is always passed on, so the child still scrolls; detecting a refresh never
		// consumes the gesture.
		return super.dispatchTouchEvent(event);
	}
}
