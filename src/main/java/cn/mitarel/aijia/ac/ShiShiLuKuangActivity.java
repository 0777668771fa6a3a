/*
 * Map centred on the current position with the live traffic layer on and no place search.
 */
package cn.mitarel.aijia.ac;

import android.os.Bundle;

import cn.mitarel.aijia.R;

/**
 * @ClassName：ShiShiLuKuangActivity
 * @Description：实时路况：当前位置一带的地图，显示路况图层
 */
public class ShiShiLuKuangActivity extends DiTuActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initMap(savedInstanceState, R.layout.activity_shi_shi_lu_kuang, getResources().getString(R.string.title_activity_shi_shi_lu_kuang), null);
		// aMap exists only after initMap, so the traffic layer must be turned on after it.
		aMap.setTrafficEnabled(true);
	}
}
