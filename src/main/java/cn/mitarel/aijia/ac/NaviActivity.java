/*
 * Driving navigation: it takes a start point and an end point from the intent, has AMapNavi plan a
 * driving route and starts GPS navigation once the route succeeds. If planning fails, it shows a
 * toast and closes. The navigation view gets each lifecycle call, and the listener is removed
 * again on destroy.
 */
package cn.mitarel.aijia.ac;

import android.os.Bundle;
import android.widget.Toast;

import cn.mitarel.aijia.R;
import cn.mitarel.aijia.base.BaseActivity;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.Locale;

import org.xutils.x;

/**
 * @Descrip： 驾车导航：从 mNaviStart（手机位置）到 mNaviEnd（车辆位置），算好路线后开始导航
 */
public class NaviActivity extends BaseActivity implements AMapNaviListener {

	private AMapNaviView mAMapNaviView;
	private AMapNavi mAMapNavi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_navi, getResources().getString(R.string.title_activity_navi), null);
		mAMapNaviView = (AMapNaviView) findViewById(R.id.simplenavimap);
		// AMapNaviView needs the saved state first and every later lifecycle call, forwarded
		// below.
		mAMapNaviView.onCreate(savedInstanceState);

		Bundle bundle = getIntent().getExtras();
		ArrayList<NaviLatLng> startList = new ArrayList<NaviLatLng>();
		ArrayList<NaviLatLng> endList = new ArrayList<NaviLatLng>();
		// Both extras must be Parcelable NaviLatLng values under "mNaviStart" and "mNaviEnd"; each
		// list holds one point.
		startList.add(bundle.getParcelable("mNaviStart"));
		endList.add(bundle.getParcelable("mNaviEnd"));
		// The instance comes from AMapNavi.getInstance, which is why the listener is removed again
		// in onDestroy.
		mAMapNavi = AMapNavi.getInstance(getApplicationContext());
		// The listener is added before planning starts so the success or failure callback reaches
		// this activity.
		mAMapNavi.addAMapNaviListener(this);
		// 驾车路线规划，结果在 onCalculateRouteSuccess / onCalculateRouteFailure
		mAMapNavi.calculateDriveRoute(startList, endList, null, AMapNavi.DrivingDefault);
	}

	@Override
	public void onCalculateRouteSuccess() {
		// The route length is divided by 1000 and printed to one decimal; 12345 m shows as
		// "全程约12.3公里".
		float km = mAMapNavi.getNaviPath().getAllLength() / 1000f;
		Toast.makeText(x.app(), String.format(Locale.CHINA, "全程约%.1f公里", km), Toast.LENGTH_SHORT).show();
		mAMapNavi.startNavi(AMapNavi.GPSNaviMode);
	}

	@Override
	public void onCalculateRouteFailure(int errorInfo) {
		Toast.makeText(x.app(), "路线规划失败", Toast.LENGTH_SHORT).show();
		// On failure the page closes instead of showing an empty navigation view.
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mAMapNaviView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mAMapNaviView.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mAMapNaviView.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mAMapNavi.stopNavi();
		// Removing the listener stops the shared navigator from calling back into a destroyed
		// activity.
		mAMapNavi.removeAMapNaviListener(this);
		mAMapNaviView.onDestroy();
	}
}
