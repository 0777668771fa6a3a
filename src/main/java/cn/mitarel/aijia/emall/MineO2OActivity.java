/*
 * Lists the user's orders page by page in a pull list. getData is the full reload: it empties the
 * list, resets to page 1 and calls getPage. getPage requests page localPage with the user id and
 * token read from App at call time, and appends the results. Pull-down uses getData, pull-up
 * advances the page and calls getPage, and a result of 16 for request code 16 also triggers a
 * reload.
 */
package cn.mitarel.aijia.emall;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import cn.mitarel.aijia.R;
import cn.mitarel.aijia.adapter.O2OMineAdapter;
import cn.mitarel.aijia.app.App;
import cn.mitarel.aijia.base.BaseActivity;
import cn.mitarel.aijia.entity.MineO2OParams;
import cn.mitarel.aijia.entity.OrderO2OEntity;
import cn.mitarel.aijia.entity.res.MineO2OResponse;
import cn.mitarel.aijia.entity.res.O2OResult;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Arrays;

import org.xutils.common.Callback;
import org.xutils.x;

/**
 * 我的O2O订单：确认服务由 O2OMineAdapter 完成，点条目进入订单详情
 */
public class MineO2OActivity extends BaseActivity {

	private PullToRefreshListView lv;
	private ArrayList<OrderO2OEntity> mList = new ArrayList<OrderO2OEntity>();
	private O2OMineAdapter adapter;
	// 页码从1开始，下拉回到1，上拉加1
	private int localPage = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_mine_o2o, "我的O2O订单", null);

		lv = (PullToRefreshListView) findViewById(R.id.lv_mine_o2o);
		lv.setMode(PullToRefreshBase.Mode.BOTH);
		adapter = new O2OMineAdapter(this, mList, lv);
		lv.setAdapter(adapter);
		getData();
		setListeners();
	}

	/**
	 * 从第一页重新拉取订单
	 */
	public void getData() {
		// Emptying and notifying first keeps the adapter in step with mList before the page
		// arrives asynchronously.
		mList.clear();
		adapter.notifyDataSetChanged();
		localPage = 1;
		getPage();
	}

	/**
	 * 拉取第 localPage 页，接在列表后面
	 */
	private void getPage() {
		MineO2OParams params = new MineO2OParams();
		// Read on each request, so a changed login is used from the next page on.
		params.UID = App.getInstance().getUID();
		params.Token = App.getInstance().getToken();
		params.page = localPage;
		params.pageSize = 10;

		x.http().get(params, new Callback.CommonCallback<MineO2OResponse>() {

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
				lv.onRefreshComplete();
			}

			@Override
			public void onSuccess(MineO2OResponse result) {
				// An empty page rolls back the counter that pull-up advanced. For example, an
				// empty page 3 leaves localPage at 2, so the next pull-up retries page 3.
				if (result != null && result.Result.Items.length > 0) {
					for (O2OResult o : result.Result.Items) {
						OrderO2OEntity item = new OrderO2OEntity();
						item.OrderId = o.OrderId;
						item.OrderNo = o.OrderNo;
						item.Paied = o.Paied;
						// The server's names differ from the entity's: OrderState becomes Status,
						// and TotalPrice becomes TotalMoney.
						item.Status = o.OrderState;
						item.TotalMoney = o.TotalPrice;
						// Copying into a new ArrayList makes details a separate, resizable list
						// rather than a fixed-size view over the array.
						item.details = new ArrayList<>(Arrays.asList(o.Items));
						mList.add(item);
					}
					adapter.notifyDataSetChanged();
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
				getData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				localPage += 1;
				getPage();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 订单详情里取消了订单（结果16），重新拉取
		if (requestCode == 16 && resultCode == 16) {
			getData();
		}
	}
}
