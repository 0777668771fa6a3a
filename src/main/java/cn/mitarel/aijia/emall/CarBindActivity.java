/*
 * Lets a logged-in user bind a car by entering three values. On open, it fetches the user's bound
 * plates and, if there are any, shows the first entry's values as hints in the three fields.
 * Pressing the bind button rereads the fields upper-cased and requires all three to be non-empty.
 * It then posts them with the user id and token, and a reply with StatusCode 1 closes the screen.
 */
package cn.mitarel.aijia.emall;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.mitarel.aijia.R;
import cn.mitarel.aijia.app.App;
import cn.mitarel.aijia.base.BaseActivity;
import cn.mitarel.aijia.entity.CarBindParams;
import cn.mitarel.aijia.entity.res.CarBindResponse;
import cn.mitarel.aijia.entity.res.ChePaiResponse;
import cn.mitarel.aijia.entity.res.ChePaiResult;
import cn.mitarel.aijia.tool.InputLowerToUpper;

import java.util.Locale;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 车辆绑定
 */
public class CarBindActivity extends BaseActivity implements View.OnClickListener {

	private EditText et_car_hao;
	private EditText et_ji_hao;
	private EditText et_jia_hao;
	private Button btn_bind;
	/**
	 * These hold the field texts; onClick rereads them on every press, so the values read in
	 * initDatas are never sent.
	 */
	private String car_hao;
	private String ji_hao;
	private String jia_hao;
	/**
	 * Stays null unless the list reply has StatusCode 1 and at least one entry; only the first
	 * entry is kept.
	 */
	private ChePaiResult chePaiResult = null;

	/**
	 * Set once in onCreate and sent with both requests.
	 */
	private int id;
	private String token;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_car_bind, "车牌绑定", null);
		id = App.getInstance().getUID();
		token = App.getInstance().getToken();
		initViews();
		initDatas();
		setViewListeners();
	}

	private void initViews() {
		et_car_hao = (EditText) findViewById(R.id.et_car_hao);
		et_ji_hao = (EditText) findViewById(R.id.et_ji_hao);
		et_jia_hao = (EditText) findViewById(R.id.et_jia_hao);
		btn_bind = (Button) findViewById(R.id.btn_bind);

	}

	private void initDatas() {
		car_hao = et_car_hao.getText().toString().trim();
		ji_hao = et_ji_hao.getText().toString().trim();
		jia_hao = et_jia_hao.getText().toString().trim();

		getCarData();

	}

	private void getCarData() {

		RequestParams params = new RequestParams("https://app.api.shop.example/api/User/LicenceList");
		// The list request carries only the user id and token as query parameters.
		params.addParameter("uid", id);
		params.addParameter("token", token);
		x.http().get(params, new Callback.CommonCallback<ChePaiResponse>() {
			// Both failure callbacks are empty, so a failed lookup leaves the fields without
			// server hints and shows no message.
			@Override
			public void onCancelled(CancelledException cex) {
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
			}

			@Override
			public void onFinished() {

			}

			@Override
			public void onSuccess(ChePaiResponse chePaiResponse) {
				if (chePaiResponse.StatusCode == 1 && chePaiResponse.Result.length > 0) {
					chePaiResult = new ChePaiResult();
					chePaiResult.ID = chePaiResponse.Result[0].ID;
					chePaiResult.PlateNo = chePaiResponse.Result[0].PlateNo;
					chePaiResult.VIN = chePaiResponse.Result[0].VIN;
					chePaiResult.EngineNo = chePaiResponse.Result[0].EngineNo;
				}
				// 没有已绑定的车牌时不设置提示
				if (chePaiResult == null) {
					return;
				}
				// The values are set as hints, not text, so the fields stay empty and the user
				// must still type all three before binding.
				et_car_hao.setHint(chePaiResult.PlateNo);
				et_ji_hao.setHint(chePaiResult.EngineNo);
				et_jia_hao.setHint(chePaiResult.VIN);
			}
		});
	}

	private void setViewListeners() {
		btn_bind.setOnClickListener(this);
		// A transformation method changes only what is displayed. getText still returns the
		// letters as typed, so onClick upper-cases them before sending.
		et_car_hao.setTransformationMethod(new InputLowerToUpper());
		et_ji_hao.setTransformationMethod(new InputLowerToUpper());
		et_jia_hao.setTransformationMethod(new InputLowerToUpper());

	}

	@Override
	public void onClick(View v) {
		// 与输入框显示的一致：小写字母按大写发送
		car_hao = et_car_hao.getText().toString().trim().toUpperCase(Locale.US);
		ji_hao = et_ji_hao.getText().toString().trim().toUpperCase(Locale.US);
		jia_hao = et_jia_hao.getText().toString().trim().toUpperCase(Locale.US);
		// Only btn_bind acts here; it is the one view this listener is registered on.
		switch (v.getId()) {
		case R.id.btn_bind:
			// trim makes a field of only spaces count as empty. For example, a filled plate with a
			// blank engine field shows the empty-input toast and sends nothing.
			if ((!car_hao.equals("")) && (!ji_hao.equals(""))
					&& (!jia_hao.equals(""))) {
				CarBindParams params = new CarBindParams();

				params.EngineNo = ji_hao;
				params.PlateNo = car_hao;
				params.Token = token;
				params.UID = id;
				params.VIN = jia_hao;

				x.http().post(params, new Callback.CommonCallback<CarBindResponse>() {

					@Override
					public void onCancelled(CancelledException cex) {
						Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();			
					}

					@Override
					public void onError(Throwable ex, boolean isOnCallback) {
						Toast.makeText(x.app(), ex.getMessage(),
								Toast.LENGTH_LONG).show();		
					}

					@Override
					public void onFinished() {
					}

					@Override
					public void onSuccess(CarBindResponse result) {
						if(result != null){
							Toast.makeText(x.app(), ""+result.Message, Toast.LENGTH_SHORT).show();
							// Any non-null reply shows the server message; only StatusCode 1 closes
							// the screen, so a refused binding keeps the input. The empty-string
							// prefix turns Message into a string.
							if (result.StatusCode == 1) {
								finish();
							}
						}	
					}
				});

			} else {
				Toast.makeText(this, "输入不能为空", Toast.LENGTH_SHORT).show();
			}
			break;

		default:
			break;
		}

	}

}
