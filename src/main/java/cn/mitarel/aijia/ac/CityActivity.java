/*
 * Lists provinces for the violation-query city picker. The list comes from one GET request and is
 * shown through CityAdapter. A city picked in CityTwoActivity comes back here and is passed
 * straight on to whoever started this screen.
 */
package cn.mitarel.aijia.ac;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import cn.mitarel.aijia.R;
import cn.mitarel.aijia.adapter.CityAdapter;
import cn.mitarel.aijia.base.BaseActivity;
import cn.mitarel.aijia.entity.PeccancyCityParams;
import cn.mitarel.aijia.entity.res.PeccancyCityResponse;

import org.xutils.common.Callback;
import org.xutils.x;

/**
 * 违章查询城市：省份列表，点选省份进入 CityTwoActivity 选城市，选中的城市返回给调用者
 */
public class CityActivity extends BaseActivity {
	private ListView lv_city;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_city, "选择城市", null);
		lv_city = (ListView) findViewById(R.id.lv_city);
		initData();
	}

	private void initData() {
		// The loading dialog is closed in onFinished, which runs after either success or error.
		showdialog();
		PeccancyCityParams params = new PeccancyCityParams();
		x.http().get(params, new Callback.CommonCallback<PeccancyCityResponse>() {

			@Override
			public void onSuccess(PeccancyCityResponse result) {
				// Code 0 counts as success; any other code shows the server's Msg and leaves the
				// list empty.
				if (result.Code == 0) {
					lv_city.setAdapter(new CityAdapter(CityActivity.this, result.Data, lv_city));
				} else {
					Toast.makeText(x.app(), result.Msg, Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				Toast.makeText(x.app(), ex.getMessage(), Toast.LENGTH_LONG).show();
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {
			}

			@Override
			public void onFinished() {
				dismiss();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// CityTwoActivity 选中城市：原样交回调用者
		if (requestCode == 1112 && resultCode == 1234) {
			// Only this request and result pair is forwarded; any other result, such as backing
			// out of the city list, keeps the province list open.
			setResult(1234, data);
			finish();
		}
	}
}
