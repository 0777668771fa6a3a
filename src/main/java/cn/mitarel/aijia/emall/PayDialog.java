/*
 * Offers three payment methods, marks the one chosen with a check image, and returns the chosen
 * row's label to the caller under "pay" with result code 11. The current choice arrives as the
 * "check" extra, and only the first two options can be preselected from it. A touch that no row
 * consumes closes the screen with an empty "pay" and result code 13.
 */
package cn.mitarel.aijia.emall;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.mitarel.aijia.R;

public class PayDialog extends Activity implements View.OnClickListener {

	private RelativeLayout rl_zhi, rl_weixing,rl_home;// 支付方式监听器

	private ImageView iv_g1,iv_g2,iv_g3; //支付方式对号图片
	
	private TextView tv_zhi,tv_wei,tv_home; //支付方式的文本
	
	private String zhi,weixing,home,pay_way;  //支付方式
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_pay);
		// initData calls equals on this value, so the caller must supply a non-null check extra.
		pay_way = this.getIntent().getExtras().getString("check");
		initView();
		initData();
		setListeners();
	}

	private void initView() {
		// 支付方式监听器
		rl_zhi = (RelativeLayout) findViewById(R.id.rl_zhi);
		rl_weixing = (RelativeLayout) findViewById(R.id.rl_weixing);
		rl_home = (RelativeLayout) findViewById(R.id.rl_home);
		
		iv_g1 = (ImageView) findViewById(R.id.iv_g1);
		iv_g2 = (ImageView) findViewById(R.id.iv_g2);
		iv_g3 = (ImageView) findViewById(R.id.iv_g3);
		
		tv_zhi = (TextView) findViewById(R.id.tv_zhi);
		tv_wei = (TextView) findViewById(R.id.tv_wei);
		tv_home = (TextView) findViewById(R.id.tv_home);
		
	}

	private void initData() {
		// Only these two labels preselect an option; any other value leaves the check images as
		// the layout defines them, and iv_g3 is never set here.
		if(pay_way.equals("支付宝账户")){
			iv_g1.setVisibility(View.VISIBLE);
			iv_g2.setVisibility(View.GONE);
		}else if(pay_way.equals("微信账户")){
			iv_g2.setVisibility(View.VISIBLE);
			iv_g1.setVisibility(View.GONE);
		}		
	}

	private void setListeners() {
		rl_zhi.setOnClickListener(this);
		rl_weixing.setOnClickListener(this);
		rl_home.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// setResult returns this intent to the activity that started this one for a result; the
		// class set on the intent does not change where it is delivered.
		Intent  intent = new Intent();
		switch (v.getId()) {
		case R.id.rl_zhi: //支付宝支付
			iv_g1.setVisibility(View.VISIBLE);
			iv_g2.setVisibility(View.GONE);
			iv_g3.setVisibility(View.GONE);
			// The returned value is the row's displayed label, not a channel code, so the caller
			// must compare against the same text.
			zhi = (String) tv_zhi.getText();
			intent.setClass(getApplicationContext(), OrdersXiangQingNotActivity.class);
			intent.putExtra("pay", zhi);
			// Result code 11 marks a real choice, and all three rows use it.
			this.setResult(11, intent);
			finish();
			break;
		case R.id.rl_weixing: //微信支付
			iv_g1.setVisibility(View.GONE);
			iv_g2.setVisibility(View.VISIBLE);
			iv_g3.setVisibility(View.GONE);
			weixing = (String) tv_wei.getText();
			intent.setClass(getApplicationContext(), OrdersXiangQingNotActivity.class);
			intent.putExtra("pay", weixing);
			Log.i("TAG",weixing);
			this.setResult(11, intent);
			finish();
			break;
		case R.id.rl_home: //货到付款
			iv_g1.setVisibility(View.GONE);
			iv_g2.setVisibility(View.GONE);
			iv_g3.setVisibility(View.VISIBLE);
			home = (String) tv_home.getText();
			intent.setClass(getApplicationContext(), OrdersXiangQingNotActivity.class);
			intent.putExtra("pay", home);
			this.setResult(11, intent);
			finish();
			break;
		}
	
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), OrdersXiangQingNotActivity.class);
		intent.putExtra("pay", "");
		// Result code 13 with an empty "pay" tells the caller that the screen was closed without a
		// choice.
		PayDialog.this.setResult(13,intent);
		finish();
		// Returning true consumes the event, so the first touch that reaches the activity closes
		// it.
		return true;

	}

}
