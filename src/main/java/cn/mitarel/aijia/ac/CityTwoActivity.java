/*
 * Shows the cities of one province, taken from the intent, and lets CityTwoAdapter handle the
 * pick.
 */
package cn.mitarel.aijia.ac;

import android.os.Bundle;
import android.widget.ListView;

import cn.mitarel.aijia.R;
import cn.mitarel.aijia.adapter.CityTwoAdapter;
import cn.mitarel.aijia.base.BaseActivity;
import cn.mitarel.aijia.entity.CitySubParams;

import java.util.List;

/**
 * 违章查询城市：一个省的城市列表，点选后由 CityTwoAdapter 返回结果
 */
public class CityTwoActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_city_two, "选择城市", null);
		// Expects the caller to put a serialized List under "listItem"; the cast is unchecked, so
		// its element type is not verified here.
		List<CitySubParams> list = (List<CitySubParams>) getIntent().getSerializableExtra("listItem");
		ListView lv_citytwo = (ListView) findViewById(R.id.lv_citytwo);
		lv_citytwo.setAdapter(new CityTwoAdapter(this, list, lv_citytwo));
	}
}
