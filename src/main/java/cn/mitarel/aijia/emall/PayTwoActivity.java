/*
 * Shows an order's number and total, lets the user choose the "wx" or "alipay" channel, and asks
 * the server for a payment charge. onCreate reads the order fields from the launching Intent, then
 * initView fills the views and setViewListeners wires the clicks. Clicking pay posts a gift-pack
 * request when OrderId is -3, and an order request otherwise. A successful reply hands the
 * returned charge string to this package's WXPayEntryActivity. When that returns "success", the
 * screen opens the order detail or, for a gift pack, the goods list of the category it was given.
 */
package cn.mitarel.aijia.emall;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.mitarel.aijia.R;
import cn.mitarel.aijia.app.App;
import cn.mitarel.aijia.base.BaseActivity;
import cn.mitarel.aijia.entity.GiftPayParams;
import cn.mitarel.aijia.entity.OrderPayParams;
import cn.mitarel.aijia.entity.res.PayResponse;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 支付
 *
 */
public class PayTwoActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * The user id and token come from App once in onCreate and are copied into every pay request.
	 */
	private int id;
	private String token;
	private String orderNo;// 订单号
	/**
	 * An OrderId of -3 marks a gift-pack purchase; it chooses both the request type and the screen
	 * opened after payment.
	 */
	private int OrderId;// 订单Id
	private TextView tv_orderNo;
	private TextView tv_orderMoney;
	private Button btn_pay;
	private LinearLayout ll_wx; //微信选择区
	private LinearLayout ll_zfb;//支付宝选择区
	private RadioButton rb_wx; //微信按钮
	private RadioButton rb_zfb;//支付宝按钮
	/**
	 * The pay click recomputes this from rb_zfb's checked state, so the radio buttons decide the
	 * channel that is sent.
	 */
	private String mPayway = "wx"; // 初始选第一个，微信支付
	private Double tPrice;//订单总额,(之后会变为int)
	/**
	 * categoryId and categoryName are only read after a successful gift-pack payment, to reopen
	 * that category's goods list.
	 */
	private int categoryId;
	private String categoryName;
	/**
	 * 请求码*
	 */
	protected static final int REQUEST_CODE_PAYMENT = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_paytwo, "", null);

		// These defaults survive only if reading the extras below throws; a missing key gives
		// getInt's 0 and getString's null instead.
		categoryId = -1;
		categoryName = "";
		//获取userID和Token
		id = App.getInstance().getUID();
		token = App.getInstance().getToken();
		//获取订单行信息，订单号和总金额
		orderNo = getIntent().getExtras().getString("orderNo");
		OrderId = getIntent().getExtras().getInt("OrderId");
		// getDouble yields 0.0 when "TotalPrice" is absent, so the screen would show and send a
		// zero amount.
		tPrice = getIntent().getExtras().getDouble("TotalPrice");
		try
		{
			categoryId = getIntent().getExtras().getInt("categoryId");
			categoryName =getIntent().getExtras().getString("categoryName");
		}
		catch(Exception e)
		{}
		initView();
		initData();
		setViewListeners();
	}

	private void setViewListeners() {
		btn_pay.setOnClickListener(this);
		ll_wx.setOnClickListener(this);
		ll_zfb.setOnClickListener(this);
	}

	private void initView() {
		tv_orderNo = (TextView) findViewById(R.id.tv_orderNo);
		tv_orderMoney = (TextView) findViewById(R.id.tv_orderMoney);
		btn_pay = (Button) findViewById(R.id.btn_pay);
		ll_wx = (LinearLayout) findViewById(R.id.ll_wx);
		ll_zfb = (LinearLayout) findViewById(R.id.ll_zfb);
		rb_wx = (RadioButton) findViewById(R.id.rb_wx);
		rb_zfb = (RadioButton) findViewById(R.id.rb_zfb);

		tv_orderNo.setText(orderNo);
		// Plain double concatenation, so 12.5 shows as "¥ 12.5元".
		tv_orderMoney.setText("¥ " + tPrice + "元");
	}

	private void initData() {
	}
    //订单金额字符串转int
	public int stringToInt(String string) {  
	    // Cuts the text at its first dot, giving whole units: "12.5" becomes "12" and then 12. The
	    // gift-pack request sends this truncated amount.
	    String str = string.substring(0, string.indexOf("."));
		return Integer.parseInt(str);
	}  
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_pay:
			// The channel is read from the radio state here, not from the last row tapped, so it
			// matches what the screen shows.
			if (rb_zfb.isChecked()) {
				mPayway = "alipay";
			} else {
				mPayway = "wx";
			}
			//礼包充值
			RequestParams params;
			if(OrderId == -3)
			{
				// Gift-pack branch: it sends the amount, truncated to an int, in place of an order
				// id.
				GiftPayParams gParams = new GiftPayParams();
				gParams.Money = stringToInt(tPrice.toString());
				gParams.Channel = mPayway;
				gParams.Token = token;
				gParams.UID = id;
				params = gParams;
			//订单充值
			}
			else
			{
				OrderPayParams oParams = new OrderPayParams();
				// OrderType is always 1 for payments started from this screen.
				oParams.OrderType = 1;
				oParams.OrderId = OrderId;
				oParams.Channel = mPayway;
				oParams.Token = token;
				oParams.UID = id;
				
				params = oParams;
			}
			// The request runs asynchronously, and its callbacks run back on the UI thread, where
			// they touch views and start activities.
			x.http().post(params, new Callback.CommonCallback<PayResponse>() {
				
				@Override
				public void onSuccess(PayResponse re) {
					// Only StatusCode 1 with a non-null Result starts a payment. Status 203 shows
					// the server's message, and any other reply is ignored without feedback.
					if(null != re && re.StatusCode == 1 && re.Result != null){
						String charge = re.Result;
						Intent intent = new Intent();
				        String packageName = getPackageName();
				        // The explicit component names a class inside this app's package. Its
				        // result comes back to onActivityResult under REQUEST_CODE_PAYMENT.
				        ComponentName componentName = new ComponentName(
				                packageName, packageName + ".wxapi.WXPayEntryActivity");
				        intent.setComponent(componentName);
				        intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", charge);
				        startActivityForResult(intent, REQUEST_CODE_PAYMENT);
					}else if(re != null && re.StatusCode == 203){
						Toast.makeText(getApplicationContext(), re.Message, Toast.LENGTH_SHORT).show();
					}
				}
				
				@Override
				public void onFinished() {
				}
				
				@Override
				public void onError(Throwable ex, boolean isOnCallback) {
					// Network or parse failures only produce a toast and a log line; the user
					// stays on this screen and can press pay again.
					Toast.makeText(x.app(), ex.getMessage(), Toast.LENGTH_LONG).show();
					Log.i("TAG", "ss:"+ex.getMessage());
				}
				
				@Override
				public void onCancelled(CancelledException cex) {
					Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
				}
			});
			break;
		case R.id.ll_wx: //微信键
			// Tapping a row checks its radio button, and the pay click reads that state.
			rb_wx.setChecked(true);
			mPayway = "wx";
			break;
		case R.id.ll_zfb://支付宝键
			rb_zfb.setChecked(true);
			mPayway = "alipay";
			break;
		default:
			break;
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);

	    // Results carrying any other request code are left to the superclass.
	    if (requestCode == REQUEST_CODE_PAYMENT) {
	        if (resultCode == RESULT_OK) {
	            // The outcome is the "pay_result" extra. Any value other than "success" falls to
	            // the branch that logs "error_msg" and "extra_msg".
	            String result = data.getExtras().getString("pay_result");
	            // 处理返回值
	            if((result!=null)&&("success".equals(result))){
            		  App.removeActivity();
            		  // Real orders go on to their detail screen, keyed by OrderId. The -3 gift
            		  // pack goes back to the goods list for the category passed in at launch.
            		  if(OrderId != -3)
            		  {
	            	  Intent i = new Intent();
	  				  i.setClass(getApplicationContext(), OrdersXiangQingYesActivity.class); 
	  				  i.putExtra("OrderId", OrderId);
	  				  startActivity(i);
	  				  finish();
            		  }
	  				  else
	  				  {
	  					  Intent i = new Intent();
		  				  i.setClass(getApplicationContext(), GoodsShowActivity.class); 
		  				  // These values are -1 and "" only when reading them in onCreate threw;
		  				  // otherwise they are the launch extras.
		  				  i.putExtra("id", categoryId);
		  				  i.putExtra("Name", categoryName);
		  				  startActivity(i);
		  				  finish();
		  				  Toast.makeText(getApplicationContext(), "大礼包购买成\ufffd?", Toast.LENGTH_SHORT).show();
	  				  }
	            }else{
	            	String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
	           	 	String extraMsg = data.getExtras().getString("extra_msg"); // 附加信息
	            	Log.i("TAG", errorMsg +"|||||"+extraMsg);
	            }
	        }
	    }
	}

}
