/*
 * Lists O2O services for one category and the user's area, loading them page by page into a
 * pull-to-refresh list. mDates is the list the adapter shows. Pull-down clears it and restarts at
 * page 1; pull-up advances localPage and asks for the next page. getO2OData builds each request
 * from categoryId, areaId and localPage, and its callbacks append items, undo the page step when
 * nothing usable came back, and end the refresh animation.
 */
package cn.mitarel.aijia.emall;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import cn.mitarel.aijia.R;
import cn.mitarel.aijia.adapter.O2OAdapter;
import cn.mitarel.aijia.app.App;
import cn.mitarel.aijia.base.BaseActivity;
import cn.mitarel.aijia.entity.O2OEntity;
import cn.mitarel.aijia.entity.O2OParams;
import cn.mitarel.aijia.entity.res.O2OResponse;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.x;

/**
 * O2O商城
 */
public class O2OActivity extends BaseActivity implements View.OnClickListener{

	private PullToRefreshListView lv;
	private List<O2OEntity> mDates = new ArrayList<O2OEntity>();
	private O2OAdapter mAdapter;
	/**
	 * Arrives as a string extra and is parsed to an int on every request, so it must hold a
	 * decimal integer.
	 */
	private String categoryId;
	private int areaId;
	/**
	 * 1-based number of the last page requested; the callbacks never take it below 1.
	 */
	private int localPage = 1;
	protected int mStart;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_o2o, "O2O商城", null);
		
		categoryId = getIntent().getStringExtra("categoryId");
		areaId = App.getInstance().getAreaId();
		
		initViews();
		initData();
		setListeners();
	}

	private void initViews() {
		lv = (PullToRefreshListView) findViewById(R.id.lv_o2o);
		// setDivider(null) resets the divider height, so the height is set afterwards; this leaves
		// a 30-pixel gap between rows with nothing drawn in it.
		lv.getRefreshableView().setDivider(null);
		lv.getRefreshableView().setDividerHeight(30);
		lv.getRefreshableView().setSelector(android.R.color.transparent);
		
		// BOTH turns on pull-down to reload and pull-up to fetch the next page.
		lv.setMode(PullToRefreshBase.Mode.BOTH);
	}
	private void initData() {
		// mDates is empty here and is filled by the callbacks, which call notifyDataSetChanged
		// after changing it.
		mAdapter = new O2OAdapter(this, mDates, lv);
		lv.setAdapter(mAdapter);
		
		getO2OData();
	}
	/**
	 * 拉取O2O商城数据
	 */
	private void getO2OData() {
		O2OParams params = new O2OParams();
		params.areaId = areaId;
		params.categoryId = Integer.parseInt(categoryId);
		params.page = localPage;
		params.pageSize = 10;
				
		x.http().get(params, new Callback.CommonCallback<O2OResponse>() {

			@Override
			public void onCancelled(Callback.CancelledException cex) {
				Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				Toast.makeText(x.app(), ex.getMessage(), Toast.LENGTH_LONG).show();
				// 这一页没有取到，下次上拉仍取这一页
				if (localPage > 1) {
					localPage -= 1;
				}
			}

			@Override
			public void onFinished() {
				// xUtils calls onFinished after success, error or cancel, so the pull indicator is
				// released in every case.
				lv.onRefreshComplete();
			}

			@Override
			public void onSuccess(O2OResponse result) {
				// Items are appended to mDates. An empty page leaves the list as it is and puts
				// localPage back, so the next pull-up asks for the same page again.
				if (result != null && result.Result.Items.length > 0) {
					for (int i = 0; i < result.Result.Items.length; i++) {
						O2OEntity item = new O2OEntity();
						item.ID = result.Result.Items[i].ID;
						item.Name = result.Result.Items[i].Name;
						item.Summary = result.Result.Items[i].Summary;
						item.ImageUrl = result.Result.Items[i].ImageUrl;
						item.DetailUrl = result.Result.Items[i].DetailUrl;
						item.Price = result.Result.Items[i].Price;
						
						mDates.add(item);
					}
					mAdapter.notifyDataSetChanged();
				} else if (localPage > 1) {
					localPage -= 1;
				}
			}
		});
	}
	private void setListeners() {
		lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// The list is emptied and redrawn before the request, so rows from earlier pages
				// don't stay on screen if the reload fails.
				mDates.clear();
				mAdapter.notifyDataSetChanged();
				localPage = 1;
				getO2OData();
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// The page is advanced before the request, and the callbacks undo the step when
				// that page fails or is empty, e.g. 2 becomes 3, then goes back to 2.
				localPage += 1;
				
				getO2OData();
			}
		});
		
		lv.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
				// Only shows a hint when the last row is visible; loading more is left to the
				// pull-up gesture.
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.common_refresh_bottom_tip), Toast.LENGTH_SHORT).show();
			}
		});
		
	}

	@Override
	public void onClick(View v) {
	}

}
