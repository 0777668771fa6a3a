/*
 * Collects a recipient name, phone and remark for the O2O service passed in as the "entity" extra,
 * and submits them as an order. onCreate registers the activity with App, reads the UID and token,
 * and shows the entity's name, price and image. Submit checks the form and posts a JSON body. On a
 * successful result it opens O2OPayTwoActivity with the order number, id and total; otherwise it
 * shows the server's message.
 */
package cn.mitarel.aijia.emall;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.mitarel.aijia.MainActivity;
import cn.mitarel.aijia.R;
import cn.mitarel.aijia.app.App;
import cn.mitarel.aijia.base.BaseActivity;
import cn.mitarel.aijia.entity.O2OEntity;
import cn.mitarel.aijia.entity.res.O2OOrderResponse;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 填写O2O订单
 */
public class O2ONotActivity extends BaseActivity implements View.OnClickListener{
	private EditText et_orders_number;
	private EditText et_orders_name;
	private EditText et_orders_remark;
	private LinearLayout bt_back;
	
	private Button btn_submit;
	private Button btn_cancel;

	private TextView tv_goods_title;// 产品标题
	private TextView tv_goods_money;// 产品价格
	private ImageView iv_img;// 产品图片
	
	int num;// 产品数量
	private int id;// UID
	private String token;// Token
	private String phone;// 手机号
	private String name;// 收件人
	private String remark;// 备注
	private O2OEntity item;
	private String orderNo;
	
	/**
	 * Kept as a Boolean object, which may be null from the response, hence Boolean.TRUE.equals
	 * below.
	 */
	Boolean Success;
	private BigDecimal TotalPrice;
	private int OrderId;
	BigDecimal money;
	ArrayList<Integer> as;
	
	protected static final int REQUEST_CODE_PAYMENT = 1;
	private static final String TAG = MainActivity.class.getSimpleName();
	private int mType;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.ac_o2o_not, "订单详情", null);
		App.addActivity(this);
		id = App.getInstance().getUID();
		token = App.getInstance().getToken();
		// The "entity" extra is required: getExtras and the cast assume the caller put a
		// serialized O2OEntity.
		item = (O2OEntity) getIntent().getExtras().getSerializable("entity");
		
		// item must already be read here, since initViews fills the title, price and image from
		// it.
		initViews();
		initDatas();
		setViewListeners();
	}

	private void initViews() {
		et_orders_number = (EditText) findViewById(R.id.et_orders_number);
		et_orders_name = (EditText) findViewById(R.id.et_orders_name);
		et_orders_remark = (EditText) findViewById(R.id.et_orders_remark);
		bt_back = (LinearLayout) findViewById(R.id.bt_back);
		btn_submit = (Button) findViewById(R.id.btn_submit);
		btn_cancel = (Button) findViewById(R.id.btn_cancel);
		
		tv_goods_title = (TextView)findViewById(R.id.tv_goods_title);
		tv_goods_money = (TextView)findViewById(R.id.tv_goods_money);
		iv_img = (ImageView)findViewById(R.id.iv_img);
		num = 1;
		tv_goods_title.setText(item.Name);
		tv_goods_money.setText("价格 "+item.Price+"元");
		x.image().bind(iv_img, item.ImageUrl);
	}
	
	private void initDatas() {
		// Submit reads the three fields again, so these values are only the starting ones.
		phone = et_orders_number.getText().toString().trim();
		name = et_orders_name.getText().toString().trim();
		remark = et_orders_remark.getText().toString().trim();
	}
	private void setViewListeners() {
		btn_submit.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);
		bt_back.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		Intent i = new Intent();
		switch (v.getId()) {
			case R.id.bt_back:
				finish();
				break;
			case R.id.btn_submit:
				phone = et_orders_number.getText().toString().trim();
				name = et_orders_name.getText().toString().trim();
				remark = et_orders_remark.getText().toString().trim();
				// Validation stops at the first failure; break leaves the switch without sending
				// anything.
				if (name.length() == 0) {
					Toast.makeText(x.app(), "收件人必填，请输入真实姓名！", Toast.LENGTH_LONG).show();
					break;
				}
				// Only the length is checked: any 11-character entry such as "12345678901" passes,
				// and 10 or 12 characters show the toast.
				if (phone.length() != 11) {
					Toast.makeText(x.app(), "手机号必填！", Toast.LENGTH_LONG).show();
					break;
				}
			JSONObject obj = new JSONObject();
			try {
				obj.put("UID", id);
				obj.put("Token", token);
				obj.put("RealName", name);
				obj.put("MobileNumber", phone);
				obj.put("ServiceId", item.ID);
				// Quantity is sent as the literal 1.
				obj.put("Quantity", 1);
				obj.put("Remark", remark);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			RequestParams params = new RequestParams("https://app.api.shopservice.example/api/OTO/CreateOrder");
			// The body goes out as raw JSON text in UTF-8 rather than as form fields.
			params.addHeader("Content-Type","application/json");
            params.setBodyContent(obj.toString());
            params.setCharset("UTF-8");
			x.http().post(params, new Callback.CommonCallback<O2OOrderResponse>() {

				@Override
				public void onCancelled(Callback.CancelledException cex) {
				}

				@Override
				public void onError(Throwable ex, boolean isOnCallback) {
					Toast.makeText(x.app(), ex.getMessage(), Toast.LENGTH_LONG).show();
					Log.i("TAG", "ss:"+ex.getMessage());
				}

				@Override
				public void onFinished() {
				}

				@Override
				public void onSuccess(O2OOrderResponse result) {
					// A null result or a null Result leaves the page as it is, with no message.
					if(result!=null && result.Result!=null){
						Success = result.Result.Success;
						orderNo=result.Result.OrderNo;
						TotalPrice=result.Result.TotalPrice;
						OrderId=result.Result.OrderId;
						
						if(Boolean.TRUE.equals(Success)){
							// Rounds half up to two places before converting to double, e.g.
							// 12.345 becomes 12.35, since the next screen reads a double extra.
							double tp = TotalPrice.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
							Intent i=new Intent();
							i.setClass(getApplicationContext(), O2OPayTwoActivity.class);
							i.putExtra("orderNo", orderNo);
							i.putExtra("OrderId", OrderId);
							i.putExtra("TotalPrice", tp);
							startActivity(i);
						} else {
							// Shown when Success is false or null.
							Toast.makeText(x.app(), result.Message, Toast.LENGTH_LONG).show();
						}
					}
				}
			});
				break;
			case R.id.btn_cancel:
				finish();
				break;

			default:
				break;
		}
	}
}
