/*
 * Shows an unpaid order and starts payment for it. onCreate reads orderNo, OrderId and TotalPrice
 * from the intent, plus optional category extras, and displays the number and amount. Tapping a
 * channel row checks its radio button. Pay reads the checked button, posts an order-pay request,
 * and on status 1 hands the returned charge to this package's WXPayEntryActivity for a result. A
 * "success" pay_result calls App.removeActivity and opens O2OYesActivity with the order id.
 */
package cn.mitarel.aijia.emall;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.mitarel.aijia.R;
import cn.mitarel.aijia.app.App;
import cn.mitarel.aijia.base.BaseActivity;
import cn.mitarel.aijia.entity.OrderPayParams;
import cn.mitarel.aijia.entity.res.PayResponse;

import org.xutils.common.Callback;
import org.xutils.x;

/**
 * 未支付
 */
public class O2OPayTwoActivity extends BaseActivity implements View.OnClickListener{

	private TextView tv_orderNo;
	private TextView tv_orderMoney;
	private Button btn_pay;
	
	private LinearLayout ll_wx;
	private LinearLayout ll_zfb;

	private RadioButton rb_wx;
	private RadioButton rb_zfb;

	/**
	 * Starts as "wx"; onClick recomputes it from the radio buttons at pay time, so the row
	 * handlers' values only last until then.
	 */
	private String mPayway = "wx";
	private int id;// UID
	private String token;// Token

	private String orderNo;
	private int OrderId;
	private Double tPrice;
	protected static final int REQUEST_CODE_PAYMENT = 1;
	private int categoryId = -1;
	private String categoryName = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.ac_o2o_paytwo,"", null);
		id = App.getInstance().getUID();
		token = App.getInstance().getToken();
		
		// These three extras are required: a missing bundle makes getExtras return null and this
		// line throw.
		orderNo= getIntent().getExtras().getString("orderNo");
		OrderId= getIntent().getExtras().getInt("OrderId");
		tPrice= getIntent().getExtras().getDouble("TotalPrice");
		
		try {
			// getInt returns 0 for a missing key, so when the bundle has no "categoryId" this sets
			// 0 rather than keeping -1.
			categoryId = getIntent().getExtras().getInt("categoryId");
			categoryName = getIntent().getExtras().getString("categoryName");
		} catch (Exception e) {
		}
		initView();
		initData();
		setViewListeners();
	}
	private void setViewListeners() {
		btn_pay.setOnClickListener(this);
		
		ll_wx.setOnClickListener(this);
		ll_zfb.setOnClickListener(this);
	}
	private void initView() {
		tv_orderNo = (TextView) findViewById(R.id.tv_orderNo);
		tv_orderMoney = (TextView) findViewById(R.id.tv_orderMoney);
		btn_pay = (Button) findViewById(R.id.btn_pay);
		ll_wx = (LinearLayout) findViewById(R.id.ll_wx);
		ll_zfb = (LinearLayout) findViewById(R.id.ll_zfb);
		rb_wx = (RadioButton) findViewById(R.id.rb_wx);
		rb_zfb = (RadioButton) findViewById(R.id.rb_zfb);
		tv_orderNo.setText(orderNo);
		tv_orderMoney.setText("¥"+tPrice+"\ufffd?");
	}
	private void initData() {
		
	}
	/**
	 * Keeps the text before the first '.', e.g. "12.50" gives 12; a string without '.' makes
	 * indexOf return -1 and substring throw.
	 */
	public int stringToInt(String string) {
		String str = string.substring(0, string.indexOf("."));
		return Integer.parseInt(str);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_pay:
				// The checked radio button decides the channel: "alipay" if rb_zfb is checked,
				// otherwise "wx".
				if (rb_zfb.isChecked()) {
					mPayway = "alipay";
				} else {
					mPayway = "wx";
				}
				OrderPayParams oParams = new OrderPayParams();
				oParams.OrderType = 4;
				oParams.OrderId = OrderId;
				oParams.Channel = mPayway;
				oParams.Token = token;
				oParams.UID = id;
				x.http().post(oParams, new Callback.CommonCallback<PayResponse>() {
					@Override
					public void onCancelled(Callback.CancelledException cex) {
						Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
					}
					@Override
					public void onError(Throwable ex, boolean isOnCallback) {
						Toast.makeText(x.app(), ex.getMessage(), Toast.LENGTH_LONG).show();
						Log.i("TAG", "ss:"+ex.getMessage());
					}
					@Override
					public void onFinished() {
					}
					@Override
					public void onSuccess(PayResponse re) {
						// Only status 1 with a non-null Result starts payment, and 203 shows the
						// server message; any other status does nothing.
						if (re != null && re.StatusCode == 1 && re.Result != null) {
							String charge = re.Result;
							Intent intent = new Intent();
							String packageName = getPackageName();
							// The component name is built from this app's own package, so the
							// target activity must exist under that package's wxapi subpackage.
							ComponentName componentName = new ComponentName(packageName, packageName + ".wxapi.WXPayEntryActivity");
							intent.setComponent(componentName);
							intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", charge);
							// REQUEST_CODE_PAYMENT is what lets onActivityResult recognise the
							// reply from this screen.
							startActivityForResult(intent, REQUEST_CODE_PAYMENT);
						} else if(re !=null && re.StatusCode == 203) {
							Toast.makeText(getApplicationContext(), re.Message, Toast.LENGTH_SHORT).show();
						}
					}
				});
				break;
			case R.id.ll_wx:
				rb_wx.setChecked(true);
				mPayway = "wx";
				break;
			case R.id.ll_zfb:
				rb_zfb.setChecked(true);
				mPayway = "alipay";
				break;
			default:
				break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK reply to the payment request is handled; other codes leave the page
		// open.
		if (requestCode == REQUEST_CODE_PAYMENT && resultCode == RESULT_OK) {
			// Assumes the reply carries an extras bundle; a null data or bundle would throw here.
			String result = data.getExtras().getString("pay_result");
			if (result != null && "success".equals(result)) {
				// App.removeActivity is called before the next screen starts and this one
				// finishes.
				App.removeActivity();
				Intent i = new Intent();
				i.setClass(getApplicationContext(), O2OYesActivity.class);
				i.putExtra("OrderId", OrderId);
				startActivity(i);
				finish();
			} else {
				// Any pay_result other than "success" is only logged, and the page stays open so
				// pay can be tapped again.
				String errorMsg = data.getExtras().getString("error_msg");
				String extraMsg = data.getExtras().getString("extra_msg");
				Log.i("TAG", errorMsg + "|||||" + extraMsg);
			}
		}
	}
}
