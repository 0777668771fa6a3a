/*
 * Shows a logged-in user's current credit total and a paged list of credit changes, or sends a
 * user without a valid id to login. On open, two GET requests run: one fills the total, and the
 * other fetches page localPage and appends its items to aEntity, which the adapter displays.
 * Pull-down clears the list and reloads page 1. Pull-up advances localPage and fetches the next
 * page. Both the error and the empty-reply paths step localPage back, so the counter follows the
 * last page that held data.
 */
package cn.mitarel.aijia.emall;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.mitarel.aijia.R;
import cn.mitarel.aijia.adapter.AccountIntegralAdapter;
import cn.mitarel.aijia.app.App;
import cn.mitarel.aijia.base.BaseActivity;
import cn.mitarel.aijia.entity.AccountMonthParams;
import cn.mitarel.aijia.entity.AccountParams;
import cn.mitarel.aijia.entity.Account_iEntity;
import cn.mitarel.aijia.entity.res.AccountMonthResponse;
import cn.mitarel.aijia.entity.res.AccountResponse;
import cn.mitarel.aijia.login.LoginActivity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.x;

/**
 * 账户积分
 */
public class AccountIntegralActivity extends BaseActivity {
	private TextView tv_integral_shou;
	private PullToRefreshListView lv;
	private Button btn_change;
	private AccountIntegralAdapter adapter;
	private List<Account_iEntity> aEntity;
	/**
	 * Holds the last total the server returned; it is only written and displayed.
	 */
	private int currentIntegral;
	private String time;
	private String token;
	/**
	 * Text form of id, used only for the login check; requests send the int id.
	 */
	private String uid = "";
	private int id;
	private TextView tv_current_integral;
	// 页码从1开始，下拉回到1，上拉加1
	private int localPage = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_account_integral, "账户积分", null);

		App.addActivity(this);
		id = App.getInstance().getUID();
		token = App.getInstance().getToken();

		uid = String.valueOf(id);
		// An id of -1 sends the user to login and closes this screen, whose views, list and
		// listeners are never set up on that path.
		if (uid == null || uid.length() == 0 || uid.equals("-1")) {
			Intent i = new Intent();
			i.setClass(getApplicationContext(), LoginActivity.class);
			startActivity(i);
			finish();
		} else {
			initView();
			initData();
			setListeners();
		}
	}

	private void initView() {
		tv_integral_shou = (TextView) findViewById(R.id.tv_integral_shou);
		lv = (PullToRefreshListView) findViewById(R.id.iv_integral_record);
		// setDivider(null) resets the divider height, so the spacing of 30 pixels between rows has
		// to be set after it.
		lv.getRefreshableView().setDivider(null);
		lv.getRefreshableView().setSelector(android.R.color.transparent);
		lv.getRefreshableView().setDividerHeight(30);
		// BOTH enables pull-down and pull-up, which the OnRefreshListener2 in setListeners
		// handles.
		lv.setMode(PullToRefreshBase.Mode.BOTH);
		btn_change = (Button) findViewById(R.id.btn_change);
		tv_current_integral = (TextView) findViewById(R.id.tv_current_integral);
	}

	/**
	 * aEntity and the adapter must exist before getMonthData, because its callback adds to them.
	 * getCurrentData only touches tv_current_integral, so it can run first.
	 */
	private void initData() {
		getCurrentData();
		aEntity = new ArrayList<Account_iEntity>();
		adapter = new AccountIntegralAdapter(AccountIntegralActivity.this,
				aEntity, lv);
		lv.setAdapter(adapter);
		getMonthData();
	}

	private void getMonthData() {
		// Each call builds fresh params from the current localPage, so callers must set localPage
		// before calling.
		AccountMonthParams params = new AccountMonthParams();
		params.uid = id;
		params.token = token;
		// 每页10条，新的一页接在列表后面
		params.page = localPage;
		params.pageSize = 10;

		x.http().get(params,
				new Callback.CommonCallback<AccountMonthResponse>() {

					@Override
					public void onCancelled(CancelledException cex) {
						Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG)
								.show();
					}

					@Override
					public void onError(Throwable ex, boolean isOnCallback) {
						Toast.makeText(x.app(), ex.getMessage(),
								Toast.LENGTH_LONG).show();
						// 这一页没有取到，下次上拉仍取这一页
						if (localPage > 1) {
							localPage -= 1;
						}
					}

					@Override
					public void onFinished() {
						// xUtils calls onFinished after success, error or cancel, so the refresh
						// spinner stops in every case.
						lv.onRefreshComplete();
					}

					@Override
					public void onSuccess(AccountMonthResponse result) {
						if (result != null) {
							// Example: if a pull-up to page 3 returns 0 items, localPage drops
							// back to 2, and the next pull-up asks for page 3 again.
							if (result.Result.Items.length > 0) {
								for (int i = 0; i < result.Result.Items.length; i++) {
									Account_iEntity item = new Account_iEntity();
									item.time = result.Result.Items[i].ChangeTime;
									item.jifeng = result.Result.Items[i].ChangedCredits;
									item.Reason = result.Result.Items[i].Reason;
									// Items are appended, so each pulled-up page sits under the
									// earlier ones; only pull-down clears the list.
									aEntity.add(item);
								}
								adapter.notifyDataSetChanged();
							} else if (localPage > 1) {
								localPage -= 1;
							}
						}

					}
				});
	}

	private void getCurrentData() {
		AccountParams params = new AccountParams();
		params.uid = id;
		params.token = token;
		x.http().get(params,
				new Callback.CommonCallback<AccountResponse>() {

					@Override
					public void onCancelled(CancelledException cex) {
						Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG)
								.show();
					}

					@Override
					public void onError(Throwable ex, boolean isOnCallback) {
						Toast.makeText(x.app(), ex.getMessage(),
								Toast.LENGTH_LONG).show();
					}

					@Override
					public void onFinished() {
					}

					@Override
					public void onSuccess(AccountResponse result) {
						if (result != null) {
							// Result is an int total, shown as plain digits.
							currentIntegral = result.Result;
							tv_current_integral.setText(Integer.toString(currentIntegral));
						}

					}
				});

	}

	private void setListeners() {
		btn_change.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent();
				i.setClass(getApplicationContext(), IntegralMallActivity.class);
				startActivity(i);
			}
		});
		lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// The list is cleared before the request, so old rows are not on screen while page
				// 1 loads and page 1 is not appended after them.
				aEntity.clear();
				adapter.notifyDataSetChanged();
				localPage = 1;
				getMonthData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// localPage advances before the request and the callbacks undo it. For example,
				// from page 2 this asks for page 3, and an error sets it back to 2.
				localPage += 1;
				getMonthData();
			}

		});

		lv.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

			@Override
			public void onLastItemVisible() {
				// This only shows a message; loading more pages is left to pull-up.
				Toast.makeText(getApplicationContext(), "已经到底了!", Toast.LENGTH_SHORT).show();
			}
		});

	}
}
