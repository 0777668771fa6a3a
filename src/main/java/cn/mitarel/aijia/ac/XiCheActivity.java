/*
 * Shows a map of nearby car washes by passing this layout, its title and the argument "洗车" to
 * DiTuActivity.initMap.
 */
package cn.mitarel.aijia.ac;

import android.os.Bundle;

import cn.mitarel.aijia.R;

/**
 * @ClassName：XiCheActivity
 * @Description：附近的洗车店（地图）
 */
public class XiCheActivity extends DiTuActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initMap(savedInstanceState, R.layout.activity_xi_che, getResources().getString(R.string.title_activity_xi_che), "洗车");
	}
}
