/*
 * Map screen that finds petrol stations within 3 km of the current position.
 */
package cn.mitarel.aijia.ac;

import android.os.Bundle;

import cn.mitarel.aijia.R;

/**
 * @ClassName：JiaYouZhanActivity
 * @Description：附近的加油站（地图）
 */
public class JiaYouZhanActivity extends DiTuActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initMap(savedInstanceState, R.layout.activity_jia_you_zhan, getResources().getString(R.string.title_activity_jia_you_zhan), "加油站");
	}
}
