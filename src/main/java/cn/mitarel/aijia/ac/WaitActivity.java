/*
 * Placeholder screen for home-page content not yet open: it places ac_wait under the shared title
 * bar, titled wait_title, with no right-hand text.
 */
package cn.mitarel.aijia.ac;

import android.os.Bundle;

import cn.mitarel.aijia.R;
import cn.mitarel.aijia.base.BaseActivity;

/**
 * @ClassName：WaitActivity
 * @Description：等待页：首页推荐中尚未开放的内容
 */
public class WaitActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_wait, getResources().getString(R.string.wait_title), null);
	}
}
