/*
 * A pass-through activity with no UI of its own. It forwards the charge string from its starting
 * intent to Ping++ PaymentActivity, and when that returns it passes the result code and data
 * unchanged to its own caller, then finishes.
 */
package cn.mitarel.aijia.wxapi;

import com.pingplusplus.android.PaymentActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * 支付入口：把 charge 交给 Ping++ 的支付页，支付结果原样返回给发起支付的页面
 */
public class WXPayEntryActivity extends Activity {

	private static final int REQUEST_CODE_PAYMENT = 1;
	/**
	 * The same key is used both to read the incoming extra and to write the outgoing one.
	 */
	private static final String CHARGE = "com.pingplusplus.android.PaymentActivity.CHARGE";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = new Intent(this, PaymentActivity.class);
		intent.putExtra(CHARGE, getIntent().getStringExtra(CHARGE));
		startActivityForResult(intent, REQUEST_CODE_PAYMENT);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results with any other request code are ignored, and the activity stays open.
		if (requestCode == REQUEST_CODE_PAYMENT) {
			setResult(resultCode, data);
			finish();
		}
	}
}
