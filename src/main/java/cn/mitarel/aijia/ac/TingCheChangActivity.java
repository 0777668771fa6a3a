/*
 * Shows a map of nearby parking: after the base onCreate, initMap from DiTuActivity receives this
 * screen's layout, its title string and the argument "停车场".
 */
package cn.mitarel.aijia.ac;

import android.os.Bundle;

import cn.mitarel.aijia.R;

/**
 * @ClassName：TingCheChangActivity
 * @Description：附近的停车场（地图）
 */
public class TingCheChangActivity extends DiTuActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initMap(savedInstanceState, R.layout.activity_ting_che_chang, getResources().getString(R.string.title_activity_ting_che_chang), "停车场");
	}
}
