/*
 * Shows the details of one unpaid order and lets the user pay it again or cancel it. onCreate
 * reads the user id and token from the App singleton and the order id from the launching intent,
 * binds the views, then getXQData sends an xUtils GET request. Its success callback fills the
 * header views, the invoice section and the shared details list that the adapter draws, and saves
 * the order number. onClick posts either a pay request, whose returned charge string goes to an
 * in-package payment activity started for a result, or a cancel request that closes this screen
 * with result code 114. onActivityResult opens the paid-order screen only when the payment
 * activity reports "success".
 */
package cn.mitarel.aijia.emall;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.mitarel.aijia.R;
import cn.mitarel.aijia.adapter.OrdersNotPayAdapter;
import cn.mitarel.aijia.app.App;
import cn.mitarel.aijia.base.BaseActivity;
import cn.mitarel.aijia.entity.CancelOrderParams;
import cn.mitarel.aijia.entity.OrderDetailEntity;
import cn.mitarel.aijia.entity.OrderEntity;
import cn.mitarel.aijia.entity.OrderPayParams;
import cn.mitarel.aijia.entity.OrdersYesParams;
import cn.mitarel.aijia.entity.res.CancelOrderResponse;
import cn.mitarel.aijia.entity.res.OrdersYesResponse;
import cn.mitarel.aijia.entity.res.PayResponse;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.x;

/**
 * The activity is itself the click listener for the submit button, the cancel button and the
 * invoice text view, and onClick dispatches on the view id.
 */
public class OrdersXiangQingNotPayActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView reciverName; // 收货人姓名
	private TextView mobileNumber; // 收货人手机号码
	private TextView numberNo; //订单编号
	private TextView address;  //收货人地址
	private ImageView iv_kai;  //开发票三角
	private TextView tv_nopay_way; //支付方式
	private TextView tv_nopay_kai; //开发票
	private TextView orders_money;  //订单金额
	private TextView orders_time;   //下单时间
	private TextView tv_orders_personal; //发票抬头为个人或者公司
	private TextView tv_orders_lookup;//发票抬头
	private LinearLayout ll_bill;
	private RelativeLayout rl_l;   //点击开发票的进入开发票抬头详情的界面
	private RelativeLayout rl_pay;   //支付方式
	private LinearLayout ll_big;//发票的抬头
	private Button btn_submit;  //提交按钮
	private Button btn_cancel;  //取消订单按钮
	private ListView lv; // 订单商品列表
	private OrdersNotPayAdapter adapter; //列表适配器
	private List<OrderEntity> mDatas;  //大的数据源
	/**
	 * The same list object is handed to the adapter in initViews and is refilled in place rather
	 * than replaced, so notifyDataSetChanged is enough to show new items.
	 */
	public List<OrderDetailEntity> details; //小的数据源
	private int price; // 商品价格
	private Date time;
	int num;   //商品数量
	BigDecimal money;
	private String orders_lookup;   //个人或者公司
	
	private int goodsId;
	private int mType; //平台Id
	
	private String nopay_address;  //页面的详细地址
	private String pay_way = "\u652f\u4ed8\u5b9d\u8d26\ufffd?";  
	private String kai; //是否开发票
	private String ll;  //判断是否进入开发票的抬头 
	private int id;  //用户id
	private int orderId; //订单Id
	private String token;  //判断登录
	private String orderNo;  //订单编号
	
	private String APrice;// 商品实际价格
	/**
	 * This is the channel sent with every pay request, and it is never reassigned in this class.
	 */
	private String mPayway = "alipay"; // 支付渠道
	private Boolean checkedId = false;// 判断在线支付还是货到付款
	private String pay_way2;  //判断微信or支付宝

	/**
	 * This request code links startActivityForResult in the pay callback to the check in
	 * onActivityResult.
	 */
	protected static final int REQUEST_CODE_PAYMENT = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_orders_xiang_qing_not_pay,"订单详情",null);		
		id = App.getInstance().getUID();
		token = App.getInstance().getToken();
		// The launching intent must carry extras, because getExtras() is dereferenced directly; a
		// missing OrderId key yields 0.
		orderId = this.getIntent().getExtras().getInt("OrderId");
		// initViews must run before initDatas, because the request callback writes into the views
		// and the adapter created there.
		initViews();
		initDatas();
		setViewListeners();
	}


	private void initViews() {
		reciverName = (TextView) findViewById(R.id.tv_nopay_ren);
		mobileNumber = (TextView) findViewById(R.id.tv_nopay_mobileNumber);
		numberNo = (TextView) findViewById(R.id.tv_nopay_number);
		address = (TextView) findViewById(R.id.tv_nopay_address);
		tv_nopay_way = (TextView) findViewById(R.id.tv_nopay_way);
		tv_nopay_kai = (TextView) findViewById(R.id.tv_nopay_kai);
		orders_money = (TextView) findViewById(R.id.tv_orders_money);
		orders_time = (TextView) findViewById(R.id.tv_orders_time);
		tv_orders_personal = (TextView) findViewById(R.id.tv_orders_personal);
		tv_orders_lookup = (TextView) findViewById(R.id.tv_orders_lookup);

		ll_big = (LinearLayout) findViewById(R.id.ll_big);
		iv_kai = (ImageView) findViewById(R.id.iv_kai);
		btn_submit = (Button) findViewById(R.id.btn_submit);
		btn_cancel = (Button) findViewById(R.id.btn_cancel);
		lv =(ListView) findViewById(R.id.lv_not_order);
		
		mDatas = new ArrayList<OrderEntity>();
		details = new ArrayList<OrderDetailEntity>();
		adapter = new OrdersNotPayAdapter(this,details,lv);
		lv.setAdapter(adapter);
		
	}

	private void initDatas() {
		this.getXQData();
	}
	
	private void getXQData(){
		// The list is emptied before the request so that items from an earlier load are not kept
		// alongside the new ones.
		details.clear();
		OrdersYesParams params = new OrdersYesParams();
		params.UID = id;
		params.Token = token;
		params.orderId = orderId;		
		x.http().get(params,new Callback.CommonCallback<OrdersYesResponse>(){
			@Override
			public void onCancelled(Callback.CancelledException cex) {
				Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				Toast.makeText(x.app(), ex.getMessage(), Toast.LENGTH_LONG).show();
			}

			@Override
			public void onFinished() {
				
			}

			@Override
			public void onSuccess(OrdersYesResponse result) {
				if(null != result){
					// Header fields and the invoice section are filled only when the order has at
					// least one item; with an empty item array they stay as the layout defines
					// them, but the list is still refreshed below.
					if(result.Result.Items.length>0){
						OrderEntity item = new OrderEntity();
						item.OrderId = result.Result.OrderId;
						item.OrderNo = result.Result.OrderNo;
						item.Address = result.Result.Address;
						item.ProductNo = result.Result.ProductNo;
						item.TotalMoney = result.Result.TotalMoney;
						item.Paied = result.Result.Paied;
						item.PaiedMoney = result.Result.PaiedMoney;
						item.PaiedTime = result.Result.PaiedTime;
						item.PayWay = result.Result.PayWay;
						item.OrderTime = result.Result.OrderTime;
						item.NeedTicket = result.Result.NeedTicket;
						item.TicketType = result.Result.TicketType;
						item.TicketTitle = result.Result.TicketTitle;
						item.MobileNumber = result.Result.MobileNumber;
						item.ReciverName = result.Result.ReciverName;
						item.details = new ArrayList<OrderDetailEntity>();
						for(int i=0;i<result.Result.Items.length;i++){
							OrderDetailEntity it = new OrderDetailEntity();
							it.goodsId = result.Result.Items[i].ID;
							it.num = result.Result.Items[i].Quantity;
							it.title = result.Result.Items[i].Name;
							it.img = result.Result.Items[i].ImageUrl;
							it.price = result.Result.Items[i].Price;
							item.details.add(it);
							// Each item goes both into the entity's own list and into the shared
							// list that the adapter displays.
							details.add(it);
						}
						// A null order number is shown as an empty string rather than the text
						// "null".
						numberNo.setText(item.OrderNo == null?"":item.OrderNo);
						address.setText(item.Address);
						orders_money.setText("¥" + item.TotalMoney);
						orders_time.setText(item.OrderTime);
						tv_nopay_way.setText(item.PayWay);
						// The order number is kept for the cancel request, so orderNo stays null
						// until this callback has run.
						orderNo = item.OrderNo;
						reciverName.setText(item.ReciverName);
						mobileNumber.setText(item.MobileNumber);
						// When an invoice is requested, the invoice block and its arrow are shown
						// and the title is filled; TicketType 1 also sets the type label, and
						// other types leave that label's layout text.
						if(item.NeedTicket){
							tv_nopay_kai.setText("\ufffd?\u53d1\u7968");
							kai = "\ufffd?\u53d1\u7968";
							ll_big.setVisibility(View.VISIBLE);
							if(item.TicketType ==1){
								tv_orders_personal.setText("明细");
							}
							tv_orders_lookup.setText(item.TicketTitle);
							iv_kai.setVisibility(View.VISIBLE);
						}else{
							tv_nopay_kai.setText("不开发票");
							// INVISIBLE rather than GONE keeps the space of the hidden invoice
							// views reserved, so the layout below does not shift.
							ll_big.setVisibility(View.INVISIBLE);
							iv_kai.setVisibility(View.INVISIBLE);
						}
					}
				
					adapter.notifyDataSetChanged();
					// 计算总高度
					int totalHeight = 0;
					// Each row is inflated and measured with an unspecified size (measure(0, 0)),
					// and the heights are summed so the list can be sized to show every row at
					// once.
					for (int i = 0; i < adapter.getCount(); i++) {
						View listItem = adapter.getView(i, null, lv);
						listItem.measure(0, 0);
						totalHeight += listItem.getMeasuredHeight();
					}
					// 更改显示高度
					ViewGroup.LayoutParams params = lv.getLayoutParams();
					// Divider height is added once between each pair of rows; for example, 3 rows
					// of 120 px with 2 px dividers give 360 + 2 × 2 = 364 px.
					params.height = totalHeight
							+ (lv.getDividerHeight() * (adapter.getCount() - 1));
					lv.setLayoutParams(params);
				}
				
			}
		});
	}

	private void setViewListeners() {
		btn_submit.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);
		tv_nopay_kai.setOnClickListener(this);

	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.btn_submit:  //再次支付
			OrderPayParams params = new OrderPayParams();
			params.OrderType = 1;
			params.OrderId = orderId;
			params.Channel = mPayway;
			params.Token = token;
			params.UID = id;
			// The pay request is sent again for this same order each time the button is pressed.
			x.http().post(params,new Callback.CommonCallback<PayResponse>(){
				@Override
				public void onCancelled(Callback.CancelledException cex) {
					Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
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
				public void onSuccess(PayResponse result) {
					if(null != result){
						Toast.makeText(OrdersXiangQingNotPayActivity.this.getApplicationContext(), result.Message, Toast.LENGTH_SHORT).show();
						// The response's Result is the charge string, which is forwarded unchanged
						// to the payment activity under the charge extra key.
						String charge = result.Result;
						Intent intent = new Intent();
						String packageName = getPackageName();

						// The component is built from this app's own package name, so the target
						// activity must be declared in this application under packageName +
						// ".wxapi.WXPayEntryActivity".
						ComponentName componentName = new ComponentName(packageName,
						packageName + ".wxapi.WXPayEntryActivity");
						intent.setComponent(componentName);
						intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", charge);
						// The outcome comes back through onActivityResult with
						// REQUEST_CODE_PAYMENT.
						startActivityForResult(intent, REQUEST_CODE_PAYMENT);
					}
				}
			});
		
			break;
			
		case R.id.btn_cancel:
			CancelOrderParams Cparams = new CancelOrderParams();  
			Cparams.UID = id;
			Cparams.Token = token;
			Cparams.OrderId = orderId;
			// orderNo is set only by the detail callback, so a cancel pressed before that request
			// succeeds sends a null order number.
			Cparams.OrderNo = orderNo;
			x.http().post(Cparams,new Callback.CommonCallback<CancelOrderResponse>(){
				@Override
				public void onCancelled(Callback.CancelledException cex) {
				}

				@Override
				public void onError(Throwable ex, boolean isOnCallback) {
					Toast.makeText(x.app(), ex.getMessage(), Toast.LENGTH_LONG).show();
				}

				@Override
				public void onFinished() {
					
				}

				@Override
				public void onSuccess(CancelOrderResponse result) {
					if(null != result){
						Toast.makeText(OrdersXiangQingNotPayActivity.this.getApplicationContext(), result.Message, Toast.LENGTH_SHORT).show();
						Intent intent2= new Intent();
						// Any non-null response closes the screen with result code 114 and an
						// empty intent; the server's Message is only shown as a toast.
						OrdersXiangQingNotPayActivity.this.setResult(114, intent2);
						OrdersXiangQingNotPayActivity.this.finish();
					}
				}
			});
			
			break;
	
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 支付页面返回处理
		if (requestCode == REQUEST_CODE_PAYMENT) {
			// Only RESULT_OK is inspected, so any other result code from the payment screen leaves
			// this screen unchanged without a message.
			if (resultCode == Activity.RESULT_OK) {
				// data and its extras are dereferenced directly, so the payment activity must
				// return an intent that carries pay_result.
				String result = data.getExtras().getString("pay_result");			
						//验证支付结果，支付成功后，再跳转
					if (result != null && "success".equals(result)){
						// The paid-order screen is opened with the same OrderId, and this screen
						// is not finished, so it stays in the back stack.
						Intent i = new Intent(getApplicationContext(), OrdersXiangQingYesActivity.class);
						i.putExtra("OrderId",orderId);
						startActivity(i);
					}else{	
						// The error and extra messages on a non-success result are only logged and
						// are not shown to the user.
						String errorMsg = data.getExtras().getString("error_msg");// 错误信息
						String extraMsg = data.getExtras().getString("extra_msg");// 附加信息
						Log.i("TAG", errorMsg+"|||||"+extraMsg);
					}
			}
		}
	}
}
