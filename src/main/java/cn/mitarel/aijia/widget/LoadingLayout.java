/*
 * Header or footer view for pull-to-refresh that turns a State into hint text and progress
 * visibility. The constructor inflates one of two layouts into itself and looks up its views; only
 * the header layout has a time view. PullToRefreshBase reads getState to tell whether a refresh or
 * load is running. onPull moves between the pull and release states unless the layout is busy or
 * out of data.
 */
package cn.mitarel.aijia.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.mitarel.aijia.R;

/**
 * 下拉刷新的头部、上拉加载的底部：按状态显示提示文字和进度
 */
public class LoadingLayout extends FrameLayout implements ILoadingLayout {

	/**
	 * Picks between the header and footer strings in setState.
	 */
	private boolean header;
	private State state = State.NONE;
	private TextView hintView;
	private View progressBar;
	/**
	 * Stays null for the footer, so setLastUpdatedLabel does nothing there.
	 */
	private TextView timeView;

	/**
	 * @param header true 为头部（pull_to_refresh_header），false 为底部（pull_to_load_footer）
	 */
	public LoadingLayout(Context context, boolean header) {
		super(context);
		this.header = header;
		if (header) {
			LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header, this, true);
			hintView = (TextView) findViewById(R.id.pull_to_refresh_header_hint_textview);
			progressBar = findViewById(R.id.pull_to_refresh_header_progressbar);
			timeView = (TextView) findViewById(R.id.pull_to_refresh_header_time);
		} else {
			LayoutInflater.from(context).inflate(R.layout.pull_to_load_footer, this, true);
			hintView = (TextView) findViewById(R.id.pull_to_load_footer_hint_textview);
			progressBar = findViewById(R.id.pull_to_load_footer_progressbar);
		}
		// The field starts as NONE; this call replaces it with RESET and sets the initial hint
		// text.
		setState(State.RESET);
	}

	/** 最后更新时间（只有头部显示） */
	public void setLastUpdatedLabel(CharSequence label) {
		if (timeView != null) {
			timeView.setText(label);
		}
	}

	@Override
	public State getState() {
		return state;
	}

	@Override
	public void setState(State state) {
		this.state = state;
		// The progress view shows only while REFRESHING.
		progressBar.setVisibility(state == State.REFRESHING ? View.VISIBLE : View.GONE);
		switch (state) {
		case RELEASE_TO_REFRESH:
			hintView.setText(R.string.pull_to_refresh_header_hint_ready);
			break;
		case REFRESHING:
			hintView.setText(header ? R.string.pull_to_refresh_header_hint_loading : R.string.pushmsg_center_load_more_ongoing_text);
			break;
		case NO_MORE_DATA:
			hintView.setText(R.string.pushmsg_center_no_more_msg);
			break;
		// Every other state, including RESET and PULL_TO_REFRESH, shows the normal hint.
		default:
			hintView.setText(header ? R.string.pull_to_refresh_header_hint_normal : R.string.pull_to_refresh_header_hint_normal2);
			break;
		}
	}

	@Override
	public void onPull(float scaleOfLayout) {
		// Pulling cannot change REFRESHING or NO_MORE_DATA; only an explicit setState leaves them.
		// Otherwise a scale of 0.6 gives PULL_TO_REFRESH, and 1.0 or more gives
		// RELEASE_TO_REFRESH.
		if (state != State.REFRESHING && state != State.NO_MORE_DATA) {
			setState(scaleOfLayout >= 1 ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH);
		}
	}

	@Override
	public int getContentSize() {
		// The current laid-out height, which is 0 before the first layout.
		return getHeight();
	}
}
