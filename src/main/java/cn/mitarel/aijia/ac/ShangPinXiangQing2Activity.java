/*
 * Shows the activity_shang_pin_xiang_qing2 layout under a fixed title through BaseActivity's
 * three-argument setContentView, with nothing more.
 */
package cn.mitarel.aijia.ac;

import android.os.Bundle;

import cn.mitarel.aijia.R;
import cn.mitarel.aijia.base.BaseActivity;

public class ShangPinXiangQing2Activity extends BaseActivity {
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shang_pin_xiang_qing2, "商品", null);
	}

}
