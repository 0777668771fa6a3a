/*
 * Shows a menu of four layouts, each of which opens a different activity when tapped. All four
 * share one click handler that switches on the view id.
 */
package cn.mitarel.aijia.ac;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import cn.mitarel.aijia.R;
import cn.mitarel.aijia.base.BaseActivity;

public class ZhiNengInternetActivity extends BaseActivity implements
		View.OnClickListener {
	private LinearLayout ll_houcar;
	private LinearLayout ll_work;
	private LinearLayout ll_clean;
	private LinearLayout ll_look;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_zhineng_internet, getResources().getString(
				R.string.zhineng_internet_title), null);

		
		initViews();
		initData();
		// Listeners are attached only after initViews, because the layout fields are null until
		// then.
		setListeners();
	}
	
	private void initViews(){
		ll_houcar=(LinearLayout) findViewById(R.id.ll_houcar);
		ll_work=(LinearLayout) findViewById(R.id.ll_work);
		ll_clean=(LinearLayout) findViewById(R.id.ll_clean);
		ll_look=(LinearLayout) findViewById(R.id.ll_look);
		
	}
	private void initData() {
	}

	private void setListeners() {
		ll_houcar.setOnClickListener(this);
		ll_work.setOnClickListener(this);
		ll_clean.setOnClickListener(this);
		ll_look.setOnClickListener(this);
		
	}
	

	@Override
	public void onClick(View v) {
		// A fresh Intent is made on each click and given a target class by the matching case; an
		// unknown id leaves it unused and starts nothing.
		Intent i=new Intent();
		switch (v.getId()) {
		case R.id.ll_houcar:
			i.setClass(getApplicationContext(), GoodsShowActivity1.class);
			startActivity(i);
			break;
		case R.id.ll_work:
			i.setClass(getApplicationContext(), WaitAActivity.class);
			startActivity(i);
			break;
		case R.id.ll_clean:
			i.setClass(getApplicationContext(),WaitBActivity.class);
			startActivity(i);
			break;
		case R.id.ll_look:
			i.setClass(getApplicationContext(), WaitCActivity.class);
			startActivity(i);
			break;

		default:
			break;
		}

	}

}
