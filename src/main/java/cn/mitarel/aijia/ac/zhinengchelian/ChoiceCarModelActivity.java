/*
 * Third step of the car selection: lists the models of the series chosen before and hands the
 * choice to ChoiceCarTypeInfoActivity. initView reads the incoming extras. A worker thread then
 * downloads the list with type "3" and the received brandId, stores it in item and posts it
 * through mHandler so the adapter is filled on the main thread. A click records the model name in
 * the App singleton and passes brand, series and model on in a new bundle.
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

public class ChoiceCarModelActivity extends BaseActivity implements AdapterView.OnItemClickListener{
	
	private ListView m_lv_choice_car;
	private MyAdapter myAdapter;
	private ArrayList<BrandItemResponse> item;
	private Bundle mbundle;
	
	
	/**
	 * Created with the activity on the main thread, so handleMessage may touch the adapter; arg1
	 * value 1 is the only case handled.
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
		// initView must run before the thread starts, because the thread reads mbundle, which
		// initView sets.
		initView();
		new Thread(new Runnable() {
			public void run() {
				try {
					ChoiceCarModelActivity.this.initData("3", mbundle.getString("brandId"));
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
		mbundle = getIntent().getExtras();
		myAdapter = new MyAdapter(this);
		m_lv_choice_car = (ListView) findViewById(R.id.choice_car_lv);
		m_lv_choice_car.setOnItemClickListener(this);
		m_lv_choice_car.setAdapter(myAdapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		
		// item is assigned before the message that shows the rows is sent, so every clickable
		// position has an entry.
		App.getInstance().setSelectedCarModel(item.get(position).getName());
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("carSeries", mbundle.getString("carSeries"));
		bundle.putString("carName", mbundle.getString("carName"));
		// The item's own brandId replaces the received one; carSeries and carName are copied from
		// the incoming extras.
		bundle.putString("brandId", item.get(position).getBrandId());
		bundle.putString("carModel", item.get(position).getName());
		intent.putExtras(bundle);
		intent.setClass(getApplicationContext(), ChoiceCarTypeInfoActivity.class);
		startActivity(intent);
		// This screen is closed, so Back does not return to the model list.
		finish();
		
	}
	
	/**
	 * Runs on the worker thread; the downloaded text is parsed with response mapped to
	 * BrandResponse and each item element to BrandItemResponse.
	 */
	public void initData(String type,String branId) throws Exception {
		String urlPath = "http://www.carservice.example/extend?method=carBrand&" +"type="+type+"&brandId="+branId;
		XStream xstream = new XStream();
		allowResponseTypes(xstream);
		xstream.alias("response", BrandResponse.class);
		xstream.alias("item", BrandItemResponse.class);
		BrandResponse  product =  (BrandResponse) xstream.fromXML(HttpUtils.HttpGet(urlPath));
		item =  product.getList();
		Message msg = new Message();
		msg.arg1 = 1;
		msg.obj = item;
		mHandler.sendMessage(msg);

	}

	/**
	 * Denies every type, then allows null, primitives, String, any Collection and this package's
	 * classes as targets of the XML.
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
