/*
 * Shows only a titled layout; both init methods are empty, so nothing is fetched or bound.
 */
package cn.mitarel.aijia.emall;

import android.os.Bundle;

import cn.mitarel.aijia.R;
import cn.mitarel.aijia.base.BaseActivity;

/**
 * 检查更新
 */
public class CheckGXActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_check_gx, "版本号", null);
		
		initViews();
		initDatas();
	}
	
	private void initViews(){
	}
	
	private void initDatas(){
	}

}
