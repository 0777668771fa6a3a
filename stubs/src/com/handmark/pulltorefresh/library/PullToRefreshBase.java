/*
 * 替身（stand-in）：下拉刷新库 com.handmark.pulltorefresh 不在任何仓库中，
 * 这里只写项目调用的成员。把列表包在一个 LinearLayout 里，按真实的手势回调：
 * 在顶部向下拖动 → onPullDownToRefresh，在底部向上拖动 → onPullUpToRefresh，
 * 滚到最后一项 → onLastItemVisible。
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public enum Mode {
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

		boolean fromStart() {
			return this == PULL_FROM_START || this == BOTH;
		}

		boolean fromEnd() {
			return this == PULL_FROM_END || this == BOTH;
		}
	}

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnLastItemVisibleListener {
		void onLastItemVisible();
	}

	private final T refreshableView;
	private Mode mode = Mode.PULL_FROM_START;
	private OnRefreshListener2<T> refreshListener;
	protected OnLastItemVisibleListener lastItemVisibleListener;
	private boolean refreshing;
	private float downY;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		refreshableView = createRefreshableView(context, attrs);
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** 列表是否在顶部 */
	protected abstract boolean isReadyForPullStart();

	/** 列表是否在底部 */
	protected abstract boolean isReadyForPullEnd();

	public final T getRefreshableView() {
		return refreshableView;
	}

	public final void setMode(Mode mode) {
		this.mode = mode;
	}

	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
		refreshListener = listener;
	}

	public void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
		lastItemVisibleListener = listener;
	}

	/**
	 * This only clears the flag that blocks further callbacks, since there is no header or footer
	 * view to hide, unlike the library, which also resets its loading view.
	 */
	public final void onRefreshComplete() {
		refreshing = false;
	}

	/** 在 dispatchTouchEvent 中看整个手势：列表开始滚动后会禁止父控件拦截，onInterceptTouchEvent 收不到松开 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downY = event.getY();
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			release(event.getY() - downY);
		}
		return super.dispatchTouchEvent(event);
	}

	private void release(float dy) {
		if (refreshing || refreshListener == null) {
			return;
		}
		int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		// A release past the touch slop is enough here, whereas the library needs a pull past its
		// header height before it refreshes.
		if (dy > slop && mode.fromStart() && isReadyForPullStart()) {
			refreshing = true;
			refreshListener.onPullDownToRefresh(this);
		} else if (dy < -slop && mode.fromEnd() && isReadyForPullEnd()) {
			refreshing = true;
			refreshListener.onPullUpToRefresh(this);
		}
	}
}
