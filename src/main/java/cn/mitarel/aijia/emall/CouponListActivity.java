/*
 * Lists the user's coupons and returns a result to the calling screen when the user declines one.
 * It requires the extra Fmoney, parsed as a BigDecimal, and the request callback reads the extras
 * tag and amount. One GET fetches all coupons; each is kept if tag is 1 or if its Full is below
 * amount. The adapter then shows what remains in mDatas.
 */
package cn.mitarel.aijia.emall;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import cn.mitarel.aijia.R;
import cn.mitarel.aijia.ac.YouHuiReadMeActivity;
import cn.mitarel.aijia.adapter.CouponListAdapter;
import cn.mitarel.aijia.app.App;
import cn.mitarel.aijia.base.BaseActivity;
import cn.mitarel.aijia.entity.CouponParams;
import cn.mitarel.aijia.entity.CouponYHJEntity;
import cn.mitarel.aijia.entity.res.CouponResponse;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.x;

/**
 * 优惠券
 */
public class CouponListActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Parsed from the Fmoney extra in onCreate, so a missing or non-numeric value throws before
	 * any view is set up.
	 */
	private BigDecimal bdmoney;

	private Button btn_not;
	private ListView lv;
	private CouponListAdapter mAdapter;
	/**
	 * Created at declaration so initView can hand it to the adapter; the callback fills it in
	 * place.
	 */
	private List<CouponYHJEntity> mDatas = new ArrayList<CouponYHJEntity>();
	private int id;

	private String token;
	private String cmoney;

	private Button btn_yhqsm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coupon_list, "优惠券列表", null);

		id = App.getInstance().getUID();
		token = App.getInstance().getToken();
		Log.i("TAG", "id: " + id);

		cmoney = getIntent().getExtras().getString("Fmoney");
		bdmoney = new BigDecimal(cmoney);

		// initView has to run before initData so that mAdapter exists when the callback calls
		// notifyDataSetChanged.
		initView();
		initData();
	}

	private void initData() {
		CouponParams params = new CouponParams();
		params.UID = id;
		params.Token = token;

		
		x.http().get(params,
				new Callback.CommonCallback<CouponResponse>() {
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
					public void onSuccess(CouponResponse result) {
						if (result != null) {
							// An empty array shows 暂无优惠券. A non-empty array whose entries are all
							// filtered out shows 暂无可用优惠券 instead.
							if (result.Result.length > 0) {
								for (int i = 0; i < result.Result.length; i++) {
									CouponYHJEntity item = new CouponYHJEntity();
									item.ID = result.Result[i].ID;
									item.Cost = result.Result[i].Cost;
									item.Full = result.Result[i].Full;
									item.LastDate = result.Result[i].LastDate;

									// tag 为 1 时全部显示，否则只显示满额低于订单金额的
									if ("1".equals(getIntent().getStringExtra(
											"tag"))) {
										Log.i("TAG", "面值： " + item.Cost);
										mDatas.add(item);
									} else {
										// The comparison is strict. For example, amount "100"
										// keeps a coupon with Full 99.5 but drops one with Full
										// 100. amount must parse as a number whenever tag is not
										// 1.
										if (item.Full < Double
												.valueOf(getIntent()
														.getStringExtra(
																"amount"))) {
											mDatas.add(item);
										}
									}
								}
								if (mDatas == null || mDatas.size() == 0) {
									Toast.makeText(getApplicationContext(),
											"暂无可用优惠券！", Toast.LENGTH_SHORT)
											.show();
								}
								// This runs even when nothing was kept, so the list is redrawn
								// empty.
								mAdapter.notifyDataSetChanged();
							} else {
								Toast.makeText(getApplicationContext(),
										"暂无优惠券！", Toast.LENGTH_SHORT).show();
							}
						}
					}
				});
	}

	private void initView() {
		lv = (ListView) findViewById(R.id.listView1);
		mAdapter = new CouponListAdapter(this, mDatas, lv);
		lv.setAdapter(mAdapter);
		btn_not = (Button) findViewById(R.id.btn_not);
		btn_not.setOnClickListener(this);
		
		btn_yhqsm = (Button) findViewById(R.id.btn_yhqsm);
		btn_yhqsm.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_yhqsm:
			// Opens an information screen and leaves this one open underneath.
			Intent intent = new Intent(this, YouHuiReadMeActivity.class);
			startActivity(intent);
			break;
		case R.id.btn_not:
			// 不使用优惠券
			Intent result = new Intent();
			// Declining a coupon returns result code 237 with couponid -1 and an int Cost of 0.
			// The caller must match that code.
			result.putExtra("couponid", -1);
			result.putExtra("Cost", 0);
			setResult(237, result);
			finish();
			break;
		}
	}

}
