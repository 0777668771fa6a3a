/*
 * 替身（stand-in）：Ping++ 支付页。支付是收费服务，这里不付款：
 * 总是回答未支付（pay_result "fail"），只有测试自己调用 payNextForTest() 时，下一次支付回答 "success"。
 */
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PaymentActivity extends Activity {

	private static boolean payNext;

	/** 仅供测试：让下一次支付成功 */
	public static void payNextForTest() {
		payNext = true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent data = new Intent();
		// A missing charge extra still gives fail and spends the payNextForTest flag.
		boolean paid = payNext && getIntent().getStringExtra("com.pingplusplus.android.PaymentActivity.CHARGE") != null;
		payNext = false;
		data.putExtra("pay_result", paid ? "success" : "fail");
		data.putExtra("error_msg", paid ? "" : "未支付");
		data.putExtra("extra_msg", "");
		setResult(RESULT_OK, data);
		finish();
	}
}
