/*
 * Traffic-violation lookup. Tapping the city row opens CityActivity for a result, and the chosen
 * city is stored in the city field, where it sets the plate prefix and the hints for the engine
 * and frame numbers. The query button checks that a city and a plate are present, then sends one
 * xUtils GET. A successful response carrying Code 0 forwards the plate, the numbers and the
 * violations to WeiZhangJiaoFeiActivity. The loading dialog shown before the request is closed in
 * onFinished whatever the outcome.
 */
package cn.mitarel.aijia.ac;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.mitarel.aijia.R;
import cn.mitarel.aijia.base.BaseActivity;
import cn.mitarel.aijia.entity.CitySubParams;
import cn.mitarel.aijia.entity.QueryPeccancyParams;
import cn.mitarel.aijia.entity.res.Peccancyinfo;
import cn.mitarel.aijia.entity.res.QueryPeccancyResponse;

import java.util.ArrayList;
import java.util.Arrays;

import org.xutils.common.Callback;
import org.xutils.x;

/**
 * 违章查询：选城市，填车牌号、发动机号、车架号，查到的违章交给 WeiZhangJiaoFeiActivity 缴费
 */
public class WeiZhangChaXunActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout ll1;// 查询城市
	private TextView tv2;
	private EditText ETchePaiHao;
	private EditText ETfaDongJiHao;
	private EditText ETcheJiaHao;
	private Button chaXun;
	/**
	 * Null until onActivityResult receives a city, and the query button refuses to send while it
	 * is null.
	 */
	private CitySubParams city;// 选中的城市（含车牌前缀和号码位数要求）

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wei_zhang_cha_xun, getString(R.string.title_activity_wei_zhang_cha_xun), null);
		ll1 = (LinearLayout) findViewById(R.id.ll1);
		tv2 = (TextView) findViewById(R.id.tv2);
		ETchePaiHao = (EditText) findViewById(R.id.ETchePaiHao);
		ETfaDongJiHao = (EditText) findViewById(R.id.ETfaDongJiHao);
		ETcheJiaHao = (EditText) findViewById(R.id.ETcheJiaHao);
		chaXun = (Button) findViewById(R.id.chaXun);
		ll1.setOnClickListener(this);
		chaXun.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll1:
			// The request code 1112 must match the one checked in onActivityResult, or the chosen
			// city is ignored.
			startActivityForResult(new Intent(this, CityActivity.class), 1112);
			break;
		case R.id.chaXun:
			// The plate is trimmed and upper-cased, so " ab123 " is sent as "AB123".
			String chepai = ETchePaiHao.getText().toString().trim().toUpperCase();
			if (city == null) {
				Toast.makeText(x.app(), "请选择查询城市", Toast.LENGTH_SHORT).show();
			} else if (chepai.isEmpty()) {
				Toast.makeText(x.app(), "请输入车牌号", Toast.LENGTH_SHORT).show();
			} else {
				// The engine and frame numbers are not checked and may be empty; the city's hints
				// are the only guidance the user gets about them.
				query(chepai, ETfaDongJiHao.getText().toString().trim().toUpperCase(),
						ETcheJiaHao.getText().toString().trim().toUpperCase());
			}
			break;
		default:
			break;
		}
	}

	/**
	 * The parameters are declared final so the callback can put the same strings into the intent
	 * it starts.
	 */
	private void query(final String chepai, final String fadongji, final String chejia) {
		showdialog();
		QueryPeccancyParams params = new QueryPeccancyParams();
		params.CityId = city.CityId;
		params.PlateNo = chepai;
		params.EngineNo = fadongji;
		params.VIN = chejia;
		x.http().get(params, new Callback.CommonCallback<QueryPeccancyResponse>() {

			@Override
			public void onSuccess(QueryPeccancyResponse result) {
				// Any non-zero Code shows the server's Msg and keeps the user on this screen; the
				// loading dialog is still closed by onFinished.
				if (result.Code != 0) {
					Toast.makeText(x.app(), result.Msg, Toast.LENGTH_SHORT).show();
					return;
				}
				Intent intent = new Intent(WeiZhangChaXunActivity.this, WeiZhangJiaoFeiActivity.class);
				intent.putExtra("chepai", chepai);
				intent.putExtra("chejia", chejia);
				intent.putExtra("fadongji", fadongji);
				// The violation array is wrapped in an ArrayList so it can be passed as a single
				// extra.
				intent.putExtra("peccancyinfos", new ArrayList<Peccancyinfo>(Arrays.asList(result.Data)));
				startActivity(intent);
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
				// xUtils calls onFinished after success, error or cancellation, so the dialog is
				// closed on every path.
				dismiss();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the result code 1234 from the city picker counts, so backing out of the picker
		// leaves the previous city in place.
		if (requestCode == 1112 && resultCode == 1234) {
			city = (CitySubParams) data.getSerializableExtra("listItem");
			tv2.setText(city.Name);
			// 车牌前缀和号码位数按城市的查询规则提示
			if (ETchePaiHao.length() == 0) {
				ETchePaiHao.setText(city.CarNumberPrefix);
				ETchePaiHao.setSelection(ETchePaiHao.length());
			}
			// A length of 0 means the city needs no number here; a length of 6 produces the hint
			// "请输入发动机号后6位".
			ETfaDongJiHao.setHint(city.CarEngineLen == 0 ? "该城市无需发动机号" : "请输入发动机号后" + city.CarEngineLen + "位");
			ETcheJiaHao.setHint(city.CarCodeLen == 0 ? "该城市无需车架号" : "请输入车架号后" + city.CarCodeLen + "位");
		}
	}
}
