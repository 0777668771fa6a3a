/*
 * Shows the traffic violations passed in by the calling screen, lets the user pick a payment
 * channel and accept the service agreement, then creates an order and starts payment. onCreate
 * reads the vehicle identifiers and the violation list from the intent and binds the list to the
 * adapter. On submit, onClick checks the agreement box, the displayed total and the login state
 * before it calls payWeiZhang. payWeiZhang posts the order from a worker thread, hands the reply
 * to the UI thread through handler, then sends a second request for a charge and opens the payment
 * screen with it. onActivityResult receives both the channel picker's answer and the payment
 * result under the same request code.
 */
package cn.mitarel.aijia.ac;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.mitarel.aijia.R;
import cn.mitarel.aijia.adapter.PeccancyinfosAdapter;
import cn.mitarel.aijia.app.App;
import cn.mitarel.aijia.base.BaseActivity;
import cn.mitarel.aijia.entity.OrderPayParams;
import cn.mitarel.aijia.entity.res.PayResponse;
import cn.mitarel.aijia.entity.res.PeccancyOrderResponse;
import cn.mitarel.aijia.entity.res.Peccancyinfo;
import cn.mitarel.aijia.login.LoginActivity;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.x;

public class WeiZhangJiaoFeiActivity extends BaseActivity implements
		View.OnClickListener {
	private CheckBox cbCheckBox;
	private TextView xieyi;// 服务协议
	private ImageView iVfuwuxieyi;
	private RelativeLayout zhifufangshiRL;
	private RelativeLayout RLYueDuXieYi1;
	private Button tiJiaoDingDanBTN;
	/**
	 * Shared by the payment-method picker and the payment screen; onActivityResult tells the two
	 * apart by whether the returned intent carries a non-empty "res" extra.
	 */
	protected static final int REQUEST_CODE_PAYMENT = 1;

	/**
	 * UID of -1 or a null Token counts as not logged in, as checked in onClick before payment.
	 */
	private int UID;
	private String Token;
	private String PlateNo;
	private String VIN;
	private String EngineNo;

	private List<Peccancyinfo> peccancyInfos;
	/**
	 * Public and static so other code can fill it with the user's selection; payWeiZhang builds
	 * one Items entry from each element.
	 */
	public static List<Peccancyinfo> selectedPeccancyInfos;
	private PeccancyinfosAdapter peccancyInfosAdapter;
	private ListView peccancyList;
	private TextView totalMoney;
	private TextView xuanZheZhiFuFangShi;
	/**
	 * Defaults to "alipay" and changes only when the picker returns a label in onActivityResult.
	 */
	private String Channel="alipay";//支付渠道
	
	
	/**
	 * Created with the activity on the UI thread, so runnables posted from the worker thread in
	 * payWeiZhang run on the main thread, where views and toasts can be touched.
	 */
	Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wei_zhang_jiao_fei, "违章缴费", null);
		initView();
		UID = App.getInstance().getUID();
		Token = App.getInstance().getToken();
		setListener();
		Intent intent = getIntent();
		PlateNo = intent.getStringExtra("chepai");
		VIN = intent.getStringExtra("chejia");
		EngineNo = intent.getStringExtra("fadongji");

		// A null or empty list shows a toast and leaves the ListView without an adapter.
		peccancyInfos = (List<Peccancyinfo>) intent
				.getSerializableExtra("peccancyinfos");
		if (peccancyInfos != null && peccancyInfos.size() > 0) {
			peccancyInfosAdapter = new PeccancyinfosAdapter(this, peccancyInfos);
			peccancyList.setAdapter(peccancyInfosAdapter);
		} else {
			Toast.makeText(WeiZhangJiaoFeiActivity.this, "该车牌无违章记录！", Toast.LENGTH_LONG).show();
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-read on each resume so that returning from LoginActivity picks up the new UID and
		// token before the next submit.
		UID = App.getInstance().getUID();
		Token = App.getInstance().getToken();
	}

	/**
	 * onClick parses this text back with Float.parseFloat, so it must stay a plain number; for
	 * example 200.0f is shown as "200.0".
	 */
	public void setTotalMoney(Float mfloat) {
		totalMoney.setText(mfloat.toString());
	}

	private void setListener() {
		xieyi.setOnClickListener(this);
		iVfuwuxieyi.setOnClickListener(this);
		zhifufangshiRL.setOnClickListener(this);
		tiJiaoDingDanBTN.setOnClickListener(this);
		RLYueDuXieYi1.setOnClickListener(this);
	}

	private void initView() {
		cbCheckBox = (CheckBox) findViewById(R.id.cb_yue_du);
		xieyi = (TextView) findViewById(R.id.fuwuxieyi);
		iVfuwuxieyi = (ImageView) this.findViewById(R.id.IVfuwyxieyi);
		zhifufangshiRL = (RelativeLayout) findViewById(R.id.RLZhiFuFangShi);
		tiJiaoDingDanBTN = (Button) findViewById(R.id.tijiaodingdan);
		peccancyList = (ListView) findViewById(R.id.peccancyList);
		totalMoney = (TextView) findViewById(R.id.TVtotalmoney);
		xuanZheZhiFuFangShi = (TextView) findViewById(R.id.textView5);//选择支付方式
		
		RLYueDuXieYi1=(RelativeLayout) findViewById(R.id.RLYueDuXieYi1);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tijiaodingdan:

			if (cbCheckBox.isChecked()) {
				// A total of 0 while violations are listed means none are selected, so the user is
				// asked to tick some first; with no list at all a zero total goes on to the login
				// check.
				Float payMoney = Float.parseFloat(totalMoney.getText()
						.toString());
				if (payMoney == 0 && peccancyInfos != null && peccancyInfos.size() > 0) {
					Toast.makeText(WeiZhangJiaoFeiActivity.this, "请先勾选,再提交", Toast.LENGTH_SHORT).show();
				} else {
					// Not logged in: the user is sent to LoginActivity and must press submit again
					// afterwards, since nothing here resumes the payment.
					if (UID == -1 || Token == null) {
						Intent toLogin = new Intent();
						toLogin.setClass(WeiZhangJiaoFeiActivity.this,
								LoginActivity.class);
						startActivity(toLogin);
					} else {
						payWeiZhang();
					}

				}

			} else {
				Toast.makeText(WeiZhangJiaoFeiActivity.this, "请先阅读服务使用协议",
						Toast.LENGTH_SHORT).show();
			}

			break;
		case R.id.RLZhiFuFangShi:
			Intent intent1=new Intent();
			intent1.setClass(WeiZhangJiaoFeiActivity.this, ZhiFuFangShiActivity.class);
			startActivityForResult(intent1, REQUEST_CODE_PAYMENT);

			break;
		case R.id.fuwuxieyi:
		case R.id.IVfuwyxieyi:
		case R.id.RLYueDuXieYi1:
			Intent intent=new Intent();
			intent.setClass(WeiZhangJiaoFeiActivity.this, WeiZhangXieYiActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * Builds a JSON body from the vehicle identifiers, UID, Token and the selected violations,
	 * posts it on a new thread because Android forbids network access on the main thread, and
	 * continues on the UI thread with the reply.
	 */
	private void payWeiZhang() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject requestParams = new JSONObject();
					requestParams.put("PlateNo", PlateNo);
					requestParams.put("VIN", VIN);
					requestParams.put("EngineNo", EngineNo);
					requestParams.put("UID", UID);
					requestParams.put("Token", Token);
					JSONArray array = new JSONArray();
					int i = 0;
					// Items keep the order of selectedPeccancyInfos.
					while (i < selectedPeccancyInfos.size()) {
						JSONObject jsonObj = new JSONObject();
						jsonObj.put("Time", selectedPeccancyInfos.get(i).Time);
						jsonObj.put("Location",
								selectedPeccancyInfos.get(i).Location);
						jsonObj.put("Reason",
								selectedPeccancyInfos.get(i).Reason);
						jsonObj.put("Degree",
								selectedPeccancyInfos.get(i).Degree);
						jsonObj.put("Count", selectedPeccancyInfos.get(i).count);
						jsonObj.put("Archive",
								selectedPeccancyInfos.get(i).Archive);
						array.put(jsonObj);
						i++;
					}
					requestParams.put("Items", array);

					HttpClient client = new DefaultHttpClient();
					HttpPost post = new HttpPost(
							"https://app.api.carpay.example/api/Order/CreatePeccancyOrder");
					// UTF-8 keeps non-ASCII text such as locations and reasons intact in the body.
					StringEntity se = new StringEntity(
							requestParams.toString(), "UTF-8");
					se.setContentType(new BasicHeader("Content-Type",
							"application/json"));
					post.setHeader("Accept", "application/json");
					post.setHeader("Content-type", "application/json");
					post.setEntity(se);

					final HttpResponse response = client.execute(post);
					// The response body is read into memory here on the worker thread, and the
					// client is shut down; the UI thread only parses and handles the body.
					response.setEntity(new BufferedHttpEntity(response.getEntity()));
					client.getConnectionManager().shutdown();
					handler.post(new Runnable() {

						@Override
						public void run() {
							Gson gson = new Gson();
							String rev = null;
							try {
								rev = EntityUtils
										.toString(response.getEntity());
							} catch (ParseException e) {
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
							}
							// If reading the body failed, rev stays null, Gson returns null, and
							// success stays false, as for a reply without Result or Success. In that
							// case no payment is attempted.
							PeccancyOrderResponse result = gson.fromJson(rev,
									PeccancyOrderResponse.class);
							Boolean success = false;
							// Success is a Boolean object, so a missing value stays null and
							// Boolean.TRUE.equals treats it as false.
							if (result != null && result.Result != null)
								success = result.Result.Success;
							if (Boolean.TRUE.equals(success)) {
								OrderPayParams params = new OrderPayParams();
								params.OrderType = 2;
								params.OrderId = result.Result.OrderId;
								params.Channel = Channel;//支付渠道
								
								Log.e("提交支付请求的Channel=", Channel);
								
								params.Token = Token;
								// An OrderPayParams carries the new order id, the chosen Channel
								// and the user credentials for the charge request.
								params.UID = UID;
								// Second request: asks for a charge for the new order. An error is
								// shown to the user; cancellation is ignored.
								x.http().post(params,
										new Callback.CommonCallback<PayResponse>() {
											@Override
											public void onCancelled(
													Callback.CancelledException arg0) {
											}

											@Override
											public void onError(
													Throwable arg0, boolean arg1) {
												Toast.makeText(x.app(), "支付请求失败，请稍后重试", Toast.LENGTH_SHORT).show();
											}

											@Override
											public void onFinished() {
											}

											@Override
											public void onSuccess(
													PayResponse result) {
												// The returned charge string is passed unchanged to
												// the payment screen under the extra key below.
												String charge = result.Result;
												Log.e("服务器返回的Charge", charge);
												Intent intent = new Intent();
												String packageName = getPackageName();
												// The target is resolved from the runtime package
												// name; if getPackageName() returns
												// cn.mitarel.aijia, it is
												// cn.mitarel.aijia.wxapi.WXPayEntryActivity.
												ComponentName componentName = new ComponentName(
														packageName, packageName
																+ ".wxapi.WXPayEntryActivity");
												intent.setComponent(componentName);
												intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", charge);
												WeiZhangJiaoFeiActivity.this
														.startActivityForResult(
																intent, REQUEST_CODE_PAYMENT);
											}
										});
							}
						}
					});

				} catch (Exception e) {
					e.printStackTrace();
					// Any exception while building or sending the order lands here; the toast is
					// posted to the UI thread because a Toast needs the main looper.
					handler.post(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(x.app(), "订单提交失败，请稍后重试", Toast.LENGTH_SHORT).show();
						}
					});
				}

			}
		}).start();
	}
	/**
	 * Handles two kinds of result under the same request code: a picker result updates the label
	 * and Channel, and any other intent is read as a payment result. A null intent, as after
	 * pressing back, changes nothing.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
        	
          // A non-empty "res" means the picker answered: its label is shown and mapped to a
          // channel.
          String str= data.getStringExtra("res");
          if(str!=null&&!str.isEmpty()){
        	  xuanZheZhiFuFangShi.setText(str);
        	  // Only the exact label sent by the picker's zhiFuBao button selects "alipay"; every
        	  // other label, including the one for weiXin, selects "wx".
        	  if(str.equals("支付宝支付")){
        		  Channel="alipay";
        	  }else{
        		  Channel="wx";
        	  }
          }else {
          
          // Payment result: only RESULT_OK is read; "pay_result" equal to "success" shows a toast,
          // any other value logs "error_msg" and "extra_msg".
          if (requestCode == REQUEST_CODE_PAYMENT) {
        	if (resultCode == RESULT_OK) {
        		String result = data.getExtras().getString("pay_result");
        		// 处理支付结果
        		if (result != null && "success".equals(result)) {
        			// 0 is the value of Toast.LENGTH_SHORT.
        			Toast.makeText(getApplicationContext(), "支付成功,您可以到“我的订单”里查看订单详情", 0).show();  
        		}
        		else {
					String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
					String extraMsg = data.getExtras().getString("extra_msg"); // 附加信息
					Log.e("TAG", errorMsg+"|||||"+extraMsg);
        		}
        	}
        }
          }
        }
      }
}
