/*
 * Shows the activity_shang_pin_xiang_qing layout, titled with the xiang_qing string resource,
 * through BaseActivity's setContentView, with no further behavior.
 */
package cn.mitarel.aijia.ac;

import android.os.Bundle;

import cn.mitarel.aijia.R;
import cn.mitarel.aijia.base.BaseActivity;

public class ShangPinXiangQingActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shang_pin_xiang_qing, getString(R.string.xiang_qing), null);
	}

}
