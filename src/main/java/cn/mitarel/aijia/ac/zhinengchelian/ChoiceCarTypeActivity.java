/*
 * First step of the car selection: lists car brands and opens the series screen for the one
 * picked. onCreate builds the list view, then a background thread requests type "1" with brandId
 * "0", keeps the parsed list in item and sends it through mHandler. Its handler hands the list to
 * the adapter on the main thread. A tap stores the brand name in the App singleton and passes that
 * name and the row's brandId to ChoiceCarSeriesActivity.
 */
package cn.mitarel.aijia.ac.zhinengchelian;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import cn.mitarel.aijia.R;
import cn.mitarel.aijia.app.App;
import cn.mitarel.aijia.base.BaseActivity;
import cn.mitarel.aijia.http.HttpUtils;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.security.NoTypePermission;
import com.thoughtworks.xstream.security.NullPermission;
import com.thoughtworks.xstream.security.PrimitiveTypePermission;

import java.util.ArrayList;
import java.util.Collection;

import org.xutils.x;

public class ChoiceCarTypeActivity extends BaseActivity implements AdapterView.OnItemClickListener{
	
	private ListView m_lv_choice_car;
	private MyAdapter myAdapter;
	private ArrayList<BrandItemResponse> item;
	
	
	/**
	 * Belongs to the main thread, where the activity is created, so adapter updates happen there;
	 * only arg1 1 is handled.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.arg1) {
			case 1:
				myAdapter.setListItemData((ArrayList<BrandItemResponse>) msg.obj);
				break;

			default:
				break;
			}
		};
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_zhineng_choice_car,getResources().getString(R.string.choice_car_type_title),null);
		initView();
		new Thread(new Runnable() {
			public void run() {
				try {
					// The brand list uses fixed arguments, so no incoming extras are needed here.
					ChoiceCarTypeActivity.this.initData("1", "0");
				} catch (Exception e) {
					e.printStackTrace();
					System.out.println(e.getMessage());
					runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(x.app(), "网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
						}
					});
				}
			}
		}).start();
		
		
	}
	
	public void initView(){
		myAdapter = new MyAdapter(this);
		m_lv_choice_car = (ListView) findViewById(R.id.choice_car_lv);
		m_lv_choice_car.setOnItemClickListener(this);
		m_lv_choice_car.setAdapter(myAdapter);
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		
		// Rows only appear after item is assigned, so position always indexes a loaded entry.
		App.getInstance().setSelectedCarBrand(item.get(position).getName());
		Bundle bundle = new Bundle();
		bundle.putString("carName", item.get(position).getName());
		bundle.putString("brandId", item.get(position).getBrandId());
		Intent intent = new Intent();
		intent.putExtras(bundle);
		intent.setClass(getApplicationContext(), ChoiceCarSeriesActivity.class);
		startActivity(intent);
		// The brand screen finishes, so Back from the series screen skips it.
		finish();
		
		
	}
	
	/**
	 * Executed on the background thread; response becomes BrandResponse and each item becomes
	 * BrandItemResponse.
	 */
	public void initData(String type,String branId) throws Exception {
		String urlPath = "http://www.carservice.example/extend?method=carBrand&type="+ type + "&brandId=" + branId;
		XStream xstream = new XStream();
		allowResponseTypes(xstream);
		xstream.alias("response", BrandResponse.class);
		xstream.alias("item", BrandItemResponse.class);
		BrandResponse product = (BrandResponse) xstream.fromXML(HttpUtils.HttpGet(urlPath));
		item = product.getList();
		Message msg = new Message();
		msg.arg1 = 1;
		msg.obj = item;
		mHandler.sendMessage(msg);

	}

	/**
	 * Denies all types, then allows null, primitives, String, Collection types and this package's
	 * classes.
	 */
	private static void allowResponseTypes(XStream xstream) {
		xstream.addPermission(NoTypePermission.NONE);
		xstream.addPermission(NullPermission.NULL);
		xstream.addPermission(PrimitiveTypePermission.PRIMITIVES);
		xstream.allowTypes(new Class[] { String.class });
		xstream.allowTypeHierarchy(Collection.class);
		xstream.allowTypesByWildcard(new String[] { "cn.mitarel.aijia.ac.zhinengchelian.*" });
	}

}
