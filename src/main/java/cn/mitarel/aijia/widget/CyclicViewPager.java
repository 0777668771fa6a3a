/*
 * Builds an auto-cycling image carousel from a ViewPager and a row of indicator dots. setView
 * inflates the layout, attaches the caller's adapter, picks the dot row by Position and jumps to
 * page size*100 so the pager can be swiped both ways. That jump only works if the adapter's count
 * exceeds size*100. Shown indexes come from the pager position modulo size. The five-argument
 * setView also runs a java.util.Timer that posts to a Handler every cyclicTime milliseconds, and
 * it pauses the timer while the pager is touched.
 */
package cn.mitarel.aijia.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.mitarel.aijia.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 该控件需要提供Adapter(继承PagerAdapter)
 */
public class CyclicViewPager extends LinearLayout implements ViewPager.OnPageChangeListener {
	private Context mContext;
	private ViewPager vp_main;// 展示图片
	private LinearLayout points;// 展示图片下方的小圆点
	private LinearLayout ll_point_center;
	private LinearLayout ll_point_left;
	private LinearLayout ll_point_right;
	private View view;
	private int size;// 轮播图数
	private long cyclicTime;// 切换图片时间
	private Timer timer;
	private PageSelectionedTodo todo;// 轮播图切换触发事件

	public CyclicViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
	}

	public CyclicViewPager(Context context) {
		super(context);
		this.mContext = context;
	}

	@SuppressLint("NewApi")
	public CyclicViewPager(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
	}

	/**
	 * Inflates a fresh layout on each call, so each setView rebuilds the pager and dot rows
	 * instead of reusing them.
	 */
	private void initView() {
		view = View.inflate(mContext, R.layout.layout_cyclic_viewpager, null);
		vp_main = (ViewPager) view.findViewById(R.id.vp_main);
		ll_point_center = (LinearLayout) view.findViewById(R.id.ll_point_center);
		ll_point_left = (LinearLayout) view.findViewById(R.id.ll_point_left);
		ll_point_right = (LinearLayout) view.findViewById(R.id.ll_point_right);
	}

	public interface PageSelectionedTodo {

		void todo(int positon);

	}

	public enum Position {
		CENTER, LEFT, RIGHT, NONE
	}

	/**
	 * 使用该方法时，需开启定时器
	 */
	public void setView(PagerAdapter adapter, int size, Position position, PageSelectionedTodo todo) {
		removeAllViews();
		invalidate();
		initView();
		this.todo = todo;
		this.size = size;
		vp_main.setAdapter(adapter);
		vp_main.setOnPageChangeListener(this);
		initPoint(position);
		addView(view);
	}

	/**
	 * 使用该方法自动开启定时器，指定定时器间隔
	 */
	public void setView(PagerAdapter adapter, int size, Position position, PageSelectionedTodo todo, long cycliceTime) {
		// cyclicTime is assigned before startLoop, because startLoop does nothing while it is 0.
		setView(adapter, size, position, todo);
		this.cyclicTime = cycliceTime;
		startLoop();
		vp_main.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// A down or move event stops the timer, and an up or cancel event restarts it with
				// a full new delay. Returning false lets the ViewPager still handle the swipe.
				switch (event.getAction()) {

				case MotionEvent.ACTION_DOWN:
					stopLoop();
					break;
				case MotionEvent.ACTION_MOVE:
					stopLoop();
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					startLoop();
					break;
				default:
					break;
				}

				return false;
			}
		});

	}

	/**
	 * 开启定时器
	 */
	public void startLoop() {

		// The null check stops repeated calls, such as one per ACTION_UP, from stacking timers. A
		// cyclicTime of 0, as left by the four-argument setView, means no cycling.
		if (cyclicTime != 0 && timer == null) {
			timer = new Timer();
			timer.schedule(new TimerTask() {

				@Override
				public void run() {
					// The TimerTask runs on the timer's own thread, so it only posts a message,
					// and the Handler changes the page.
					handler.obtainMessage().sendToTarget();
				}
			}, cyclicTime, cyclicTime);
		}
	}

	/**
	 * 定时器计时 自动切换图片
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// With one image the pager stays at page 0. Otherwise it moves forward one page; with
			// size 3, page 300 becomes 301, shown as index 1.
			if (size > 1) {
				vp_main.setCurrentItem(vp_main.getCurrentItem() + 1, true);
			} else {
				vp_main.setCurrentItem(0, true);
			}
		}
	};

	/**
	 * 停止定时器
	 */
	public void stopLoop() {
		if (timer != null) {
			// A cancelled Timer cannot be scheduled again, so the field is cleared to let
			// startLoop build a new one.
			timer.cancel();
			timer = null;
		}
	}

	/**
	 * 初始化下方小圆点
	 */
	private void initPoint(Position position) {
		switch (position) {
		case CENTER:
			points = ll_point_center;
			break;
		case RIGHT:
			points = ll_point_right;
			break;
		case LEFT:
			points = ll_point_left;
			break;
		case NONE:
			points = null;
			break;
		default:
			break;
		}

		// A single image gets no dots and no offset, so its pager stays at page 0.
		if (points == null || size == 1) {
			return;
		}
		points.removeAllViews();

		for (int i = 0; i < size; i++) {
			ImageView point = new ImageView(mContext);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			params.setMargins(5, 0, 5, 10);
			point.setLayoutParams(params);
			point.setBackgroundResource(R.drawable.point_bg);
			if (i == 0) {
				point.setEnabled(true);
			} else {
				point.setEnabled(false);
			}
			points.addView(point);
		}
		if (size > 1) {
			// With 3 images this starts at page 300, which leaves room to swipe left, and 300 % 3
			// = 0 keeps the first dot and image current.
			vp_main.setCurrentItem(size * 100, false);
		}
	}

	/**
	 * 监听viewpager滚动左右滚动
	 */
	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	/**
	 * 监听图片切换
	 */
	@Override
	public void onPageSelected(int postion) {

		// Maps the virtual page to a real index; for example, page 305 with size 3 gives index 2,
		// which drives both the callback and the enabled dot.
		int index = postion % size;

		if (todo != null) {
			todo.todo(index);
		}

		if (points != null) {
			for (int i = 0; i < points.getChildCount(); i++) {
				points.getChildAt(i).setEnabled(false);
			}
			// 设置当前被选中的小圆点
			points.getChildAt(index).setEnabled(true);
		}

	}

	/**
	 * 获得当前位置
	 */
	public int getCurrentItem() {

		return vp_main.getCurrentItem() % size;
	}

	/**
	 * 切换到下一个图片
	 */
	public void moveToNext() {
		vp_main.setCurrentItem(vp_main.getCurrentItem() + 1, true);
	}

	/**
	 * 切换到前一个图片
	 */
	public void moveToPreper() {
		vp_main.setCurrentItem(vp_main.getCurrentItem() - 1, true);
	}

	/**
	 * 切换到指定图片
	 */
	public void setCurrentItem(int postion) {
		// Targets the same block as initPoint, so setCurrentItem(2) with size 3 goes to page 302
		// whatever page is showing.
		vp_main.setCurrentItem(size * 100 + postion, true);
	}

	/**
	 * 图片切换的时候 触发事件
	 */
	public void setListener(PageSelectionedTodo listener) {
		todo = listener;
	}

}
