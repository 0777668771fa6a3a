/*
 * Paged list of partner merchants in the city stored in App. Pulling down reloads from page 1, and
 * pulling up asks for the next page. getSpecial sends localPage and the city id, and on success
 * either replaces or extends the shared list, depending on the page the server reports. The
 * refresh spinner is closed once each request ends.
 */
package cn.mitarel.aijia.ac;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import cn.mitarel.aijia.R;
import cn.mitarel.aijia.adapter.SpecialSHAdapter;
import cn.mitarel.aijia.app.App;
import cn.mitarel.aijia.base.BaseActivity;
import cn.mitarel.aijia.entity.SpecialParams;
import cn.mitarel.aijia.entity.SpecialSHEntity;
import cn.mitarel.aijia.entity.res.SpecialResponse;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.x;

/**
 * @ClassName：SpecialSHActivity
 * @Description：特约商户列表（所选城市），下拉刷新、上拉加载下一页
 */
public class SpecialSHActivity extends BaseActivity {
	private PullToRefreshListView lv;
	/**
	 * Shared with SpecialSHAdapter, so changes here show after notifyDataSetChanged.
	 */
	private List<SpecialSHEntity> mDates = new ArrayList<SpecialSHEntity>();
	private SpecialSHAdapter adapter;
	private static final int PAGE_SIZE = 10;
	/**
	 * 1-based; the two pull handlers change it before each request.
	 */
	private int localPage = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_special_sh, getResources().getString(R.string.special_sh_title), null);
		lv = (PullToRefreshListView) findViewById(R.id.lv_special);
		// BOTH turns on both gestures: pull-down to refresh and pull-up to load more.
		lv.setMode(PullToRefreshBase.Mode.BOTH);
		adapter = new SpecialSHAdapter(this, mDates);
		lv.setAdapter(adapter);
		lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Resetting to 1 makes the response replace the list rather than add to it.
				localPage = 1;
				getSpecial();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Asks for the page after the last one requested; for example, after pages 1 and 2
				// this requests 3.
				localPage += 1;
				getSpecial();
			}
		});
		getSpecial();
	}

	/**
	 * 取第 localPage 页；第 1 页替换列表，其后各页接在后面
	 */
	private void getSpecial() {
		SpecialParams params = new SpecialParams();
		params.page = localPage;
		params.pageSize = PAGE_SIZE;
		// 与 O2O 服务列表一样，按所选城市查
		params.areaId = App.getInstance().getCityId();
		x.http().get(params, new Callback.CommonCallback<SpecialResponse>() {

			@Override
			public void onCancelled(Callback.CancelledException arg0) {
			}

			@Override
			public void onError(Throwable ex, boolean arg1) {
				Toast.makeText(x.app(), "网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFinished() {
				// Runs after success or error, so the spinner never stays visible.
				lv.onRefreshComplete();
			}

			@Override
			public void onSuccess(SpecialResponse result) {
				// Clearing depends on the page the server reports, not on localPage; page 1
				// replaces the list, later pages are appended.
				if (result.Result.Page == 1) {
					mDates.clear();
				}
				// Items are copied field by field into new entities and appended in server order.
				for (int i = 0; i < result.Result.Items.length; i++) {
					SpecialSHEntity item = new SpecialSHEntity();
					item.ID = result.Result.Items[i].ID;
					item.Name = result.Result.Items[i].Name;
					item.ImageUrl = result.Result.Items[i].ImageUrl;
					item.Address = result.Result.Items[i].Address;
					item.Tel = result.Result.Items[i].Tel;
					mDates.add(item);
				}
				adapter.notifyDataSetChanged();
			}
		});
	}
}
