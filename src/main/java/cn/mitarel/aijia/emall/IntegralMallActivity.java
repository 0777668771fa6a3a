/*
 * Shows credit-exchange products in a pull list that refreshes from the top and loads more from
 * the bottom. Both pull directions share getData, which requests page localPage and always appends
 * the results to mDates. A pull-down clears the list first, so the append rebuilds it from page 1.
 * The adapter gets the logged-in user's id and token when it is created, so they stay fixed for
 * the life of this screen.
 */
package cn.mitarel.aijia.emall;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import cn.mitarel.aijia.R;
import cn.mitarel.aijia.adapter.IntegralMallAdapter;
import cn.mitarel.aijia.app.App;
import cn.mitarel.aijia.base.BaseActivity;
import cn.mitarel.aijia.entity.IntegralMallParams;
import cn.mitarel.aijia.entity.InteralMallEntity;
import cn.mitarel.aijia.entity.res.IntegraLResponse;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.x;

/**
 * 积分商城：兑换由 IntegralMallAdapter 完成
 */
public class IntegralMallActivity extends BaseActivity {

	private PullToRefreshListView lv;
	private List<InteralMallEntity> mDates = new ArrayList<InteralMallEntity>();
	private IntegralMallAdapter mAdapter;
	// 页码从1开始，下拉回到1，上拉加1
	private int localPage = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_integral_mall, "积分商城", null);

		lv = (PullToRefreshListView) findViewById(R.id.lv_integral);
		// BOTH turns on pull-down and pull-up; they reach the two methods of the
		// OnRefreshListener2 set in setListeners.
		lv.setMode(PullToRefreshBase.Mode.BOTH);
		mAdapter = new IntegralMallAdapter(this, mDates, lv, App.getInstance()
				.getUID(), App.getInstance().getToken());
		lv.setAdapter(mAdapter);
		// The first page is requested before the pull listeners are attached.
		getData();
		setListeners();
	}

	/**
	 * 拉取积分商品
	 */
	private void getData() {
		IntegralMallParams params = new IntegralMallParams();
		params.page = localPage;
		// Page size is fixed at 10 items.
		params.pageSize = 10;

		x.http().get(params, new Callback.CommonCallback<IntegraLResponse>() {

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
				// Runs after success, error or cancellation, so the pull animation always stops.
				lv.onRefreshComplete();
			}

			@Override
			public void onSuccess(IntegraLResponse result) {
				// An empty page means no more data, so the counter that pull-up advanced is
				// stepped back. For example, an empty page 4 returns localPage to 3, and the next
				// pull-up asks for 4 again.
				if (result != null && result.Result.Items.length > 0) {
					for (int i = 0; i < result.Result.Items.length; i++) {
						InteralMallEntity item = new InteralMallEntity();
						item.ID = result.Result.Items[i].ID;
						item.ProductName = result.Result.Items[i].ProductName;
						item.Summary = result.Result.Items[i].Summary;
						item.ImageUrl = result.Result.Items[i].ImageUrl;
						item.Credit = result.Result.Items[i].Credit;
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
				// Clearing and notifying before the request empties the visible list at once,
				// because onSuccess only appends.
				mDates.clear();
				mAdapter.notifyDataSetChanged();
				localPage = 1;
				getData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Advanced before the request; onError or an empty page undoes the step.
				localPage += 1;
				getData();
			}
		});
	}
}
