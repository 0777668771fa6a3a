/*
 * Placeholder screen for a feature not yet open: it places ac_wait_c under the shared title bar,
 * titled wait_title3, with no right-hand text.
 */
package cn.mitarel.aijia.ac;

import android.os.Bundle;

import cn.mitarel.aijia.R;
import cn.mitarel.aijia.base.BaseActivity;

/**
 * @ClassName：WaitCActivity
 * @Description：等待页：智能互联中尚未开放的功能
 */
public class WaitCActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_wait_c, getResources().getString(R.string.wait_title3), null);
	}
}
