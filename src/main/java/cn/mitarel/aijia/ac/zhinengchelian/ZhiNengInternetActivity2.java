/*
 * Shows the connected-car home screen for the car held in App. It fills the car labels from saved
 * selections, fetches the car's menu summary over HTTP, parses the XML reply with XStream into a
 * MenuInfoResponse, and then reverse-geocodes its coordinates with AMap to show an address. The
 * four feature tiles start disabled and are enabled only after a reply has parsed, so their click
 * handlers can read product. The string "-1" marks an unset value across App's getters, and the
 * logout action writes it back to every field before reopening FirstZhiNengActivityDialog.
 */
package cn.mitarel.aijia.ac.zhinengchelian;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.mitarel.aijia.R;
import cn.mitarel.aijia.app.App;
import cn.mitarel.aijia.base.BaseActivity;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.security.NoTypePermission;
import com.thoughtworks.xstream.security.NullPermission;
import com.thoughtworks.xstream.security.PrimitiveTypePermission;

import java.util.Collection;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ZhiNengInternetActivity2 extends BaseActivity implements View.OnClickListener,GeocodeSearch.OnGeocodeSearchListener{

	private LinearLayout ll_chejian;
	private LinearLayout ll_jiashi;
	private LinearLayout ll_chewei;
	private LinearLayout ll_warn;
	private TextView tv_car_brand;
	private TextView tv_car_series;
	private TextView tv_car_model;
	private TextView tv_car_id;
	private TextView tv_right;
	private TextView chejian_tv;
	private TextView youhao_tv;
	private TextView chewei_tv;
	private TextView warn_tv;
	/**
	 * Holds the parsed reply from getMenuData. It is null until the first successful parse, and
	 * the tile clicks that read it can only happen after that.
	 */
	private MenuInfoResponse product;
	/**
	 * Recreated by each idtoaddress call, with this activity as its listener.
	 */
	private GeocodeSearch geocoderSearch;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_zhineng_internet2,getResources().getString(R.string.zhineng_internet_title),"注销");
		// initViews must run before initData, because initData writes into the views that
		// initViews looks up.
		initViews();
		initData();
		
		// With no verified ID, the setup dialog opens on top, but this screen still registers its
		// listeners and requests data for the current car ID.
		if("-1".equals(App.getInstance().getVerifyId())){
			startActivity(new Intent(this.getApplicationContext(),FirstZhiNengActivityDialog.class));
		}
		
		setListeners();
        getMenuData(App.getInstance().getCarId());
	}
	private void initViews() {
		ll_chejian=(LinearLayout) findViewById(R.id.chejian_ll);
		ll_jiashi=(LinearLayout) findViewById(R.id.jiashi_jj);
		ll_chewei=(LinearLayout) findViewById(R.id.chewei_ll);
		ll_warn=(LinearLayout) findViewById(R.id.warn_ll);
		tv_car_brand=(TextView) findViewById(R.id.car_brand);
		tv_car_series=(TextView) findViewById(R.id.car_series);
		tv_car_model=(TextView) findViewById(R.id.car_model);
		tv_car_id=(TextView) findViewById(R.id.car_id);
		tv_right=(TextView) findViewById(R.id.tv_right);
		chejian_tv=(TextView) findViewById(R.id.chejian_tv);
		youhao_tv=(TextView) findViewById(R.id.youhao_tv);
		chewei_tv=(TextView) findViewById(R.id.chewei_tv);
		warn_tv=(TextView) findViewById(R.id.warn_tv);
	}

	private void initData() {
		App.getInstance().addActivity(this);
		// The tiles stay disabled until getMenuData parses a reply, because the chejian and chewei
		// clicks dereference product.
		ll_chejian.setEnabled(false);
		ll_jiashi.setEnabled(false);
		ll_chewei.setEnabled(false);
		ll_warn.setEnabled(false);
		
		// Each label keeps its layout text when the matching App value is the "-1" sentinel.
		if(!"-1".equals(App.getInstance().getVerifyId())){
			tv_car_id.setText("ID:"+App.getInstance().getVerifyId());
		}
		if(!"-1".equals(App.getInstance().getSelectedCarBrand())){
			tv_car_brand.setText(App.getInstance().getSelectedCarBrand());
		}
		if(!"-1".equals(App.getInstance().getSelectedCarSeries())){
			tv_car_series.setText(App.getInstance().getSelectedCarSeries());
		}
		if(!"-1".equals(App.getInstance().getSelectedCarModel())){
			tv_car_model.setText(App.getInstance().getSelectedCarModel());
		}
	}
	private void setListeners() {
		ll_chejian.setOnClickListener(this);
		ll_jiashi.setOnClickListener(this);
		ll_chewei.setOnClickListener(this);
		ll_warn.setOnClickListener(this);
		tv_right.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		Intent i = new Intent();
		switch (v.getId()) {
		case R.id.tv_right:
			// Disabled so a second tap does not run the reset again; nothing here re-enables it.
			tv_right.setEnabled(false);
			// Clears the car ID and every saved selection back to the "-1" sentinel that onCreate
			// and initData test for. This activity is not finished.
			App.getInstance().setCarId(-1);
			App.getInstance().setSelectedCarBrand("-1");
			App.getInstance().setSelectedCarSeries("-1");
			App.getInstance().setSelectedCarModel("-1");
			App.getInstance().setVerifyId("-1");
			App.getInstance().setChejianMileages("-1");
			i.setClass(getApplicationContext(), FirstZhiNengActivityDialog.class);
			startActivity(i);
			break;
		case R.id.chejian_ll:  // 未设置里程时先进入里程编辑
			// Both branches pass the parsed product under "menuInfo" and differ only in the
			// target: the mileage editor is chosen while the mileage is still "-1".
			if("-1".equals(App.getInstance().getChejianMileages())){
			Bundle bundle = new Bundle();
			bundle.putSerializable("menuInfo",product);
			i.putExtras(bundle);
			i.setClass(getApplicationContext(), EditMileagesActivityDialog.class);
			startActivity(i);
			}else{
			Bundle bundle = new Bundle();
			bundle.putSerializable("menuInfo",product);
			i.putExtras(bundle);
			i.setClass(getApplicationContext(), ChejianActivity.class);
			startActivity(i);
			}
			break;
		case R.id.jiashi_jj:
			i.setClass(getApplicationContext(), JiashiActivity.class);
			startActivity(i);
			break;
		case R.id.chewei_ll:
			// Latitude and longitude both exactly 0 count as no reported position, so a toast is
			// shown instead of opening the location screen.
			if(product.getLat()==0&&product.getLongt()==0){
				Toast.makeText(getApplicationContext(), "该车还没有位置上报", Toast.LENGTH_SHORT).show();
			}else{
			i.setClass(getApplicationContext(), CheweiActivity.class);
			startActivity(i);
			}
			break;
		case R.id.warn_ll:
			i.setClass(getApplicationContext(), WarnActivity.class);
			startActivity(i);
			break;
		}
	}
		public void getMenuData(int vehId){
			// Requests the current data for vehId; the callback below fills the tiles when the
			// reply arrives.
			RequestParams params = new RequestParams("http://www.vehicle-service.example/extend?method=indexData&vehId="+vehId+"&queryTime=current");
	        x.http().get(params, new Callback.CommonCallback<String>() {
					
	            @Override
	            public void onSuccess(final String result) {
	               
	            	try {
	            		// Each reply gets a fresh XStream. All types are denied first, then null,
	            		// primitives, Collection types, String and the two response classes are
	            		// allowed, and the "response" and "location" element names are mapped to
	            		// those classes before parsing.
	            		XStream xstream = new XStream();   
	            		xstream.addPermission(NoTypePermission.NONE);
	            		xstream.addPermission(NullPermission.NULL);
	            		xstream.addPermission(PrimitiveTypePermission.PRIMITIVES);
	            		xstream.allowTypeHierarchy(Collection.class);
	            		xstream.allowTypes(new Class[]{String.class, MenuInfoResponse.class, MenuInfoLocationResponse.class});
	            		xstream.alias("response", MenuInfoResponse.class);
	            		xstream.alias("location", MenuInfoLocationResponse.class);
	            		Log.i("APP", "asd: "+result);
						// Parsing comes before any view update. If parsing or a later step throws,
						// the catch only logs it, and the tiles stay disabled because enabling
						// them is the last step.
						product = (MenuInfoResponse) xstream.fromXML(result);
						// Starts the asynchronous address lookup; the address text arrives later
						// in onRegeocodeSearched.
						idtoaddress();
					 	chejian_tv.setText("上次车检："+product.getComplexCount()+"分");
					 	youhao_tv.setText("本月百公里油耗:"+product.getOil()+"L");
					 	String s="有"+product.getAlarmCount()+"条报警信息";
					 	// Finds the count digits so they can be coloured red. The prefix is one
					 	// character, so fstart is 1: a count of 12 gives "有12条报警信息" with a span
					 	// from 1 to 3.
					 	int fstart=s.indexOf(String.valueOf(product.getAlarmCount()));
					 	int fend=fstart+String.valueOf(product.getAlarmCount()).length();
					 	SpannableStringBuilder style=new SpannableStringBuilder(s);
					 	style.setSpan(new ForegroundColorSpan(Color.RED), fstart, fend, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);  
					 	warn_tv.setText(style);
						ll_chejian.setEnabled(true);
						ll_jiashi.setEnabled(true);
						ll_chewei.setEnabled(true);
						ll_warn.setEnabled(true);
					} catch (Exception e) {
						e.printStackTrace();
						Log.i("APP", "e: "+e.getMessage());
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
		
		public void idtoaddress(){
			// Creates a new search object on each call and registers this activity, so the result
			// comes back to onRegeocodeSearched.
			geocoderSearch=new GeocodeSearch(this); 
			geocoderSearch.setOnGeocodeSearchListener(this);
			RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(product.getLat(), product.getLongt()),
					200,GeocodeSearch.AMAP);// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
			geocoderSearch.getFromLocationAsyn(query);// 设置异步逆地理编码请求
		}
		@Override
		public void onGeocodeSearched(GeocodeResult result, int rCode) {
			
		}
		@Override
		public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
			// 1000 is success. On a failure there is no address, and chewei_tv keeps its text.
			if (rCode != 1000 || result == null || result.getRegeocodeAddress() == null) {
				return;
			}
			chewei_tv.setText(result.getRegeocodeAddress().getFormatAddress());
		}
}
