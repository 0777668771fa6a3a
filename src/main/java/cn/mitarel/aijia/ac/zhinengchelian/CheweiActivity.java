/*
 * Shows the selected car on an AMap map and can start navigation from the phone's position to the
 * car. onResume posts the activity as a Runnable, and run() calls getCarInfo every two seconds.
 * Each successful response fills the text views, sets up the map once and moves the car marker.
 * Turning on the map's my-location layer makes the map call activate(), which requests a single
 * high-accuracy fix; onLocationChanged stores it in mamapLocation. Navigation needs both that fix
 * and a parsed car position, and onPause and onStop stop location and polling.
 */
package cn.mitarel.aijia.ac.zhinengchelian;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.mitarel.aijia.R;
import cn.mitarel.aijia.ac.NaviActivity;
import cn.mitarel.aijia.app.App;
import cn.mitarel.aijia.base.BaseActivity;
import cn.mitarel.aijia.tool.NetworkUtil;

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
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.navi.model.NaviLatLng;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.security.NoTypePermission;
import com.thoughtworks.xstream.security.NullPermission;
import com.thoughtworks.xstream.security.PrimitiveTypePermission;

import java.util.Collection;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class CheweiActivity extends BaseActivity implements
View.OnClickListener,LocationSource, AMap.OnMarkerClickListener, AMap.InfoWindowAdapter, AMapLocationListener,Runnable {
	
	private LinearLayout daohang_ll;
	private MapView mapView;
	private AMap aMap;
	private AMapLocation mamapLocation; // 用于标识当前位置
	private AMapLocationClient mlocationClient;
	private LocationSource.OnLocationChangedListener mListener;
	private AMapLocationClientOption mLocationOption;
	/**
	 * Last parsed car position; it stays null until the first successful poll, and onClick and
	 * onLocationChanged both check for that.
	 */
	private CarLactionResponse product;
	private String city;
	private TextView chewei_car_brand;
	private TextView chewei_car_time;
	private TextView chewei_car_speed;
	private TextView chewei_car_acc;
	private Handler mHandler;
	private Marker carMarker; // 车辆标记，每次刷新时换到新位置
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created in onCreate on the main thread, so run() and each of its reposts execute on that
		// thread.
		mHandler = new Handler();
		setContentView(R.layout.ac_zhineng_chewei, "我的汽车", null);
		mapView = (MapView) findViewById(R.id.map);
		mapView.onCreate(savedInstanceState); // 此方法必须重写
		
	}
	
	/**
	 * Called on every successful poll, so the views are looked up again and the brand line is
	 * rewritten each time.
	 */
	private void initView(){
		daohang_ll = (LinearLayout) findViewById(R.id.cheweidaohang_ll);
		daohang_ll.setOnClickListener(this);
		chewei_car_brand = (TextView) findViewById(R.id.chewei_car_brand);
		// Brand, series and model, as stored in App by the selection screens, are joined with no
		// separator.
		chewei_car_brand.setText(App.getInstance().getSelectedCarBrand()+App.getInstance().getSelectedCarSeries()+App.getInstance().getSelectedCarModel());
		chewei_car_time = (TextView) findViewById(R.id.chewei_car_time);
		chewei_car_speed  = (TextView) findViewById(R.id.chewei_car_speed);
		chewei_car_acc = (TextView) findViewById(R.id.chewei_car_acc);
		
	}
	
	/**
	 * 初始化AMap对象
	 */
	private void init() {
		// The guard means only the first successful response sets up the map; aMap stays null
		// until then.
		if (aMap == null) {
			aMap = mapView.getMap();
			// Starts at zoom 16; the first successful fix in onLocationChanged changes it to 18.
			aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
			setUpMap();
		}
		
	}

	/**
	 * 设置一些amap的属性
	 */
	private void setUpMap() {
		aMap.setLocationSource(this);// 设置定位监听
		aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
		aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
		aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
		MyLocationStyle myLocationStyle= new MyLocationStyle();
		myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.point5));
		aMap.setOnMarkerClickListener(this);
		aMap.setInfoWindowAdapter(this);
		aMap.setMyLocationStyle(myLocationStyle);
		aMap.getUiSettings().setScaleControlsEnabled(true);
		aMap.getUiSettings().setZoomControlsEnabled(false);
		
	}
	
	public void onClick(View v){
		switch (v.getId()) {
		case R.id.cheweidaohang_ll:
			// Navigation needs both a successful phone fix and a parsed car response; without
			// either, only a toast is shown.
			if(mamapLocation!=null&&product!=null){
				Toast.makeText(getApplicationContext(), "开始导航", Toast.LENGTH_SHORT).show();
				daoHang();
			}else{
				Toast.makeText(getApplicationContext(), "请等地地图初始化完成", Toast.LENGTH_SHORT).show();
			}
			break;

		default:
			break;
		}
	}
	
	private void daoHang(){
		// A car position of exactly 0,0 counts as not yet loaded, so only a toast is shown and no
		// navigation starts.
		if(product.getLat()==0&&product.getLongt()==0){
			Toast.makeText(getApplicationContext(), "数据初始化", Toast.LENGTH_SHORT).show();
		}else{
			// The route starts at the phone's stored fix and ends at the car's last polled
			// position.
			NaviLatLng mNaviStart = new NaviLatLng(mamapLocation.getLatitude(),mamapLocation.getLongitude());
			NaviLatLng mNaviEnd = new NaviLatLng(product.getLat(), product.getLongt());
			Intent gpsIntent = new Intent(this, NaviActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("activityindex", 4);
			bundle.putParcelable("mNaviStart", mNaviStart);
			bundle.putParcelable("mNaviEnd", mNaviEnd);
			gpsIntent.putExtras(bundle);
			startActivity(gpsIntent);
			// The activity closes once the navigation screen has been started.
			finish();
		
		}
		
	}

	/**
	 * 激活定位
	 */
	@Override
	public void activate(LocationSource.OnLocationChangedListener listener) {
		// With no network the listener is not stored, so no fix can reach the map.
		if (NetworkUtil.isNetworkAvailable(this)) {
			mListener = listener;
			// The client is built at most once per activation; deactivate() sets it back to null,
			// so the next activate() requests a new single fix.
			if (mlocationClient == null) {
				mlocationClient = new AMapLocationClient(this);
				mLocationOption = new AMapLocationClientOption();
				// 设置定位监听
				mlocationClient.setLocationListener(this);
				// 设置为单次、高精度定位模式
				mLocationOption.setOnceLocation(true);
				mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
				// 设置定位参数
				mlocationClient.setLocationOption(mLocationOption);
				mlocationClient.startLocation();
			}
		} else {
			Toast.makeText(this, "当前无网络,请检查网络设置", Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	public void deactivate() {
		// Runs from onPause as well as from the map; dropping the listener and destroying the
		// client stops further location callbacks.
		mListener = null;
		if (mlocationClient != null) {
			mlocationClient.stopLocation();
			mlocationClient.onDestroy();
		}
		mlocationClient = null;
	}

	@Override
	public boolean onMarkerClick(Marker arg0) {
		// Returning false leaves marker clicks to the map's default handling.
		return false;
	}

	@Override
	public View getInfoContents(Marker arg0) {
		// Returning null from both info-window methods leaves the map's default info window in
		// use.
		return null;
	}

	@Override
	public View getInfoWindow(Marker arg0) {
		return null;
	}

	/**
	 * 定位结果回调函数
	 */
	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		// Only a successful fix is stored, so onClick never starts navigation from a failed one.
		if (amapLocation != null && amapLocation.getErrorCode() == 0) {
			mamapLocation = amapLocation;
		}
		if (mListener != null && amapLocation != null) {
			if (amapLocation != null&& amapLocation.getErrorCode() == 0) {
				mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
				// mamapLocation was set from this same fix a few lines above, so these are the
				// current coordinates.
				Log.e("坐标", mamapLocation.getLatitude()+ " " + mamapLocation.getLongitude());
				city = amapLocation.getCity(); // 获取当前市
				// If a car position is known, the camera is then centered on the car; otherwise it
				// stays where the map put it.
				aMap.moveCamera(CameraUpdateFactory.zoomTo(18)); // 缩放地图
				// 车辆位置可能尚未获取到
				if (product != null) {
					aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(product.getLat(),product.getLongt()))); // 移动地图到车辆位置
				}
				
			} else {
				// Reached only when a listener is set and the fix has a nonzero error code; the
				// code and the message are logged and nothing is stored.
				String errText = "定位失败," + amapLocation.getErrorCode()+ ": " + amapLocation.getErrorInfo();
				Log.e("AmapErr", errText);
			}
		}

	}
	
	/**
	 * Moves the draggable car marker to the last fetched position (the old one is removed); aMap
	 * must already be set by init().
	 */
	private void showCarMarker(){
		LatLng latLng = new LatLng(product.getLat(), product.getLongt());
		MarkerOptions markerOptions = new MarkerOptions();
		markerOptions.position(latLng);
		markerOptions.visible(true);
		markerOptions.draggable(true);
		markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_car_ico));
		if (carMarker != null) {
			carMarker.remove();
		}
		carMarker = aMap.addMarker(markerOptions);
		
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onResume() {
		// Posting here starts polling at once; onStop removes it again. A chain still queued after a
		// pause without a stop is removed first, so only one runs.
		mHandler.removeCallbacks(this);
		mHandler.post(this);
		super.onResume();
		mapView.onResume();
		
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
		// Location is stopped while paused, and the map's listener is dropped.
		deactivate();
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}
	
	public void getCarInfo(int vehId){
		// vehId is appended as it is.
		RequestParams params = new RequestParams("http://www.carservice.example/vehInfo?method=locInfo&vehId="+vehId);
        // The request is asynchronous, and onError, onCancelled and onFinished do nothing. A
        // failed poll leaves the screen unchanged, and the next run() tries again.
        x.http().get(params, new Callback.CommonCallback<String>() {
        	
            @Override
            public void onSuccess(String result) {
            	// Views and map are prepared before any setText or showCarMarker call, because
            	// they are not set up until a first response arrives.
            	initView();
            	init();
            	Log.i("APP", "地图 ： "+result);
            	try {
					XStream xstream = new XStream();
					// Each response gets a new XStream with the same type whitelist.
					allowResponseTypes(xstream);
					xstream.alias("response", CarLactionResponse.class);
					// product is replaced only when parsing succeeds; after a parse error,
					// navigation still uses the previous position.
					product = (CarLactionResponse) xstream.fromXML(result);
					chewei_car_time.setText(product.getTime());
					// The speed gets a km/h suffix, so a speed of 42 shows as 42km/h.
					chewei_car_speed.setText(product.getSpeed()+"km/h");
					// Acc values 0 and 1 select the two status texts; any other value leaves the
					// text from the previous poll.
					if(product.getAcc()==0){
						chewei_car_acc.setText("启动");
					}
					if(product.getAcc()==1){
						chewei_car_acc.setText("静止");
					}
					// The marker is placed last, after product is set, so it uses this response's
					// position.
					showCarMarker();
				} catch (Exception e) {
					e.printStackTrace();
				}
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
	}
	private static void allowResponseTypes(XStream xstream) {
		// All types are denied first; then null, primitives, String, any Collection and this
		// package's classes are allowed, so only these can be built from the XML.
		xstream.addPermission(NoTypePermission.NONE);
		xstream.addPermission(NullPermission.NULL);
		xstream.addPermission(PrimitiveTypePermission.PRIMITIVES);
		xstream.allowTypes(new Class[] { String.class });
		xstream.allowTypeHierarchy(Collection.class);
		xstream.allowTypesByWildcard(new String[] { "cn.mitarel.aijia.ac.zhinengchelian.*" });
	}

	@Override
	protected void onStop(){
		super.onStop();
		// Polling stops here, and onResume starts it again.
		mHandler.removeCallbacks(this);
	}

	@Override
	public void run() {
		getCarInfo(App.getInstance().getCarId());
		// The repost happens without waiting for the response, so a request is sent every 2000 ms
		// while polling runs.
		mHandler.postDelayed(this, 2000);
		
	}

}
