/*
 * Base for the map screens: it shows an AMap map, takes a single high-accuracy location fix and
 * centres the map on it. When a keyword is given, it then runs an asynchronous POI search within 3
 * km of that fix and puts a marker on every hit. The map calls activate/deactivate through
 * LocationSource, the fix comes back to onLocationChanged, and the search result to onPoiSearched.
 * Subclasses must call initMap from onCreate before any lifecycle callback touches mapView or
 * aMap.
 */
package cn.mitarel.aijia.ac;

import android.os.Bundle;
import android.widget.Toast;

import cn.mitarel.aijia.R;
import cn.mitarel.aijia.base.BaseActivity;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import org.xutils.x;

/**
 * 地图页面（加油站、洗车、停车场、实时路况）：定位到当前位置；给了关键字时，搜索周边 3 公里内的这类地点并标在地图上
 */
public abstract class DiTuActivity extends BaseActivity implements LocationSource, AMapLocationListener, PoiSearch.OnPoiSearchListener {
	private MapView mapView;
	protected AMap aMap;
	private AMapLocationClient mlocationClient;
	/**
	 * Non-null only between activate and deactivate, so fixes that arrive after deactivation are
	 * dropped.
	 */
	private LocationSource.OnLocationChangedListener mListener;
	/**
	 * Null disables the POI search, as on the live traffic page.
	 */
	private String keyWord;

	/**
	 * 子类在 onCreate 中调用；keyWord 为 null 时只定位不搜索
	 */
	protected void initMap(Bundle savedInstanceState, int layout, String title, String keyWord) {
		setContentView(layout, title, null);
		this.keyWord = keyWord;
		mapView = (MapView) findViewById(R.id.map);
		// MapView needs the saved state before getMap, and the lifecycle overrides below keep
		// forwarding to it.
		mapView.onCreate(savedInstanceState);
		aMap = mapView.getMap();
		aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
		// Registering this class as the source before enabling my-location makes the map call
		// activate() to start locating.
		aMap.setLocationSource(this);
		aMap.getUiSettings().setMyLocationButtonEnabled(true);
		aMap.setMyLocationEnabled(true);
	}

	@Override
	public void activate(LocationSource.OnLocationChangedListener listener) {
		mListener = listener;
		// The null check keeps a second activate() from starting a second client.
		if (mlocationClient == null) {
			mlocationClient = new AMapLocationClient(this);
			AMapLocationClientOption option = new AMapLocationClientOption();
			// One-shot mode gives a single fix, so each activation centres the map and searches
			// once.
			option.setOnceLocation(true);
			option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
			mlocationClient.setLocationListener(this);
			mlocationClient.setLocationOption(option);
			mlocationClient.startLocation();
		}
	}

	@Override
	public void deactivate() {
		mListener = null;
		if (mlocationClient != null) {
			mlocationClient.stopLocation();
			mlocationClient.onDestroy();
		}
		mlocationClient = null;
	}

	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		// Fixes after deactivate, or null fixes, are ignored.
		if (mListener == null || amapLocation == null) {
			return;
		}
		if (amapLocation.getErrorCode() != 0) {
			Toast.makeText(x.app(), "定位失败：" + amapLocation.getErrorInfo(), Toast.LENGTH_SHORT).show();
			return;
		}
		mListener.onLocationChanged(amapLocation);// 显示小蓝点
		aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude())));
		if (keyWord != null) {
			// The search is limited to the city reported by the fix and to the first page of 20
			// results.
			PoiSearch.Query query = new PoiSearch.Query(keyWord, "", amapLocation.getCity());
			query.setPageSize(20);
			query.setPageNum(0);
			PoiSearch poiSearch = new PoiSearch(this, query);
			poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(amapLocation.getLatitude(), amapLocation.getLongitude()), 3000));
			poiSearch.setOnPoiSearchListener(this);
			poiSearch.searchPOIAsyn();
		}
	}

	@Override
	public void onPoiSearched(PoiResult result, int rCode) {
		// The rCode test comes first, so getPois() is only read when the search reports 1000; an
		// empty list also gets the "nothing nearby" toast.
		if (rCode != 1000 || result.getPois().isEmpty()) {
			Toast.makeText(x.app(), "附近没有找到" + keyWord, Toast.LENGTH_SHORT).show();
			return;
		}
		// Markers are added on top of any from an earlier search; nothing clears old ones.
		for (PoiItem item : result.getPois()) {
			LatLonPoint p = item.getLatLonPoint();
			aMap.addMarker(new MarkerOptions().position(new LatLng(p.getLatitude(), p.getLongitude())).title(item.getTitle())
					.icon(BitmapDescriptorFactory.fromResource(R.drawable.dingweimarker1)));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops and frees the location client before the map view is destroyed.
		deactivate();
		mapView.onDestroy();
	}
}
