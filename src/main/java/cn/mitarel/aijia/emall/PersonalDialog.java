/*
 * Dialog-style activity for picking a personal or company billing title. Tapping a row shows that
 * row's check mark and returns its text as the "bill" extra with result code 12, then closes. Any
 * touch the activity itself receives, outside those rows, closes it without setting a result.
 */
package cn.mitarel.aijia.emall;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.mitarel.aijia.R;

/**
 * 显示个人/企业
 *
 */
public class PersonalDialog extends Activity implements View.OnClickListener {
	private RelativeLayout rl_personal; //个人，按钮
	private RelativeLayout rl_company; //企业，按钮
	private ImageView iv_b1;//个人/b/1,是否被选中标记
	private ImageView iv_b2;//企业/b/2,是否被选中标记
	private String personal; //个人
	private String company; //企业
	private TextView tv_personal;//个人,文本
	private TextView tv_company;//企业,文本

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_personal);
		

		initView();
		initData();
		setListeners();
	}

	private void initView() {
		rl_personal = (RelativeLayout) findViewById(R.id.rl_personal);
		rl_company = (RelativeLayout) findViewById(R.id.rl_company);
		tv_personal = (TextView) findViewById(R.id.tv_personal);
		tv_company = (TextView) findViewById(R.id.tv_company);
		iv_b1 = (ImageView) findViewById(R.id.iv_b1);
		iv_b2 = (ImageView) findViewById(R.id.iv_b2);
	}

	private void initData() {
		
	}

	private void setListeners() {
		rl_personal.setOnClickListener(this);
		rl_company.setOnClickListener(this);
	}

	/**
	 * Only touches that no child view consumed reach this method, so the row clicks still work.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		finish();
		return true;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.rl_personal: //个人被选中
			// The check mark is set just before finish, so it is visible only briefly.
			iv_b1.setVisibility(View.VISIBLE);
			iv_b2.setVisibility(View.GONE);
			personal = (String)(tv_personal.getText()); //读取个人文本
			// Setting a class on a result Intent starts nothing; setResult only hands its extras
			// back to the caller.
			intent.setClass(getApplicationContext(), OrdersXiangQingNotActivity.class);
			intent.putExtra("bill", personal);
			// Both rows use result code 12; only the "bill" text tells them apart.
			setResult(12, intent);
			finish();
			break;
		case R.id.rl_company:
			iv_b1.setVisibility(View.GONE);
			iv_b2.setVisibility(View.VISIBLE);
			company = (String)(tv_company.getText());
			intent.setClass(getApplicationContext(), OrdersXiangQingNotActivity.class);
			intent.putExtra("bill", company);
			setResult(12, intent);
			// The company case has no break and falls into default, which only breaks.
			finish();
		default:
			break;
		}
	}
}
