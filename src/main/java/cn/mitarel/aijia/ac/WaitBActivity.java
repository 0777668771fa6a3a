/*
 * Placeholder screen for a feature not yet open: it places ac_wait_b under the shared title bar,
 * titled wait_title2, with no right-hand text.
 */
package cn.mitarel.aijia.ac;

import android.os.Bundle;

import cn.mitarel.aijia.R;
import cn.mitarel.aijia.base.BaseActivity;

/**
 * @ClassName：WaitBActivity
 * @Description：等待页：智能互联中尚未开放的功能
 */
public class WaitBActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_wait_b, getResources().getString(R.string.wait_title2), null);
	}
}
