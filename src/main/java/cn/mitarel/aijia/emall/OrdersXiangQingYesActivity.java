/*
 * Shows the details of an order that has been paid. onCreate reads the order id from the intent
 * and the user id and token from the App singleton, then builds the list. initDatas sends the same
 * GET request type that the unpaid screen uses. Its success callback copies the response into an
 * OrderEntity, appends each item to the details list that the adapter draws, fills the header text
 * views and resizes the list to its content.
 */
package cn.mitarel.aijia.emall;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.mitarel.aijia.R;
import cn.mitarel.aijia.adapter.OrdersYesAdapter;
import cn.mitarel.aijia.app.App;
import cn.mitarel.aijia.base.BaseActivity;
import cn.mitarel.aijia.entity.OrderDetailEntity;
import cn.mitarel.aijia.entity.OrderEntity;
import cn.mitarel.aijia.entity.OrdersYesParams;
import cn.mitarel.aijia.entity.res.OrdersYesResponse;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.x;

public class OrdersXiangQingYesActivity extends BaseActivity{
	private TextView numberNo;
	private TextView address;
	private TextView PaiedMoney;
	private TextView PaiedTime;
	private TextView reciverName;
	private TextView mobileNumber;
	private ListView lv_yes;
	private OrdersYesAdapter adapter;
	private List<OrderEntity> mDatas= new ArrayList<OrderEntity>();
	private int id;
	private String token;
	private int OrderId;
	/**
	 * This list is given to the adapter in initViews and filled in place by the request callback,
	 * so the adapter reads it after notifyDataSetChanged.
	 */
	public List<OrderDetailEntity> details = new ArrayList<OrderDetailEntity>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_orders_xiang_qing_yes, "订单详情", null);
		// getSerializableExtra returns null when the intent has no goods extra, which is the case
		// when this screen is opened from the unpaid screen, since that screen passes only
		// OrderId.
		mDatas = (List<OrderEntity>) this.getIntent().getSerializableExtra("goods");
		id = App.getInstance().getUID();
		token = App.getInstance().getToken();
		// The intent must carry extras; a missing OrderId key yields 0, which is then sent as the
		// order id.
		OrderId = this.getIntent().getExtras().getInt("OrderId");
		initViews();
		initDatas();
		setViewListeners();
	}

	private void initViews() {
		PaiedTime = (TextView) findViewById(R.id.tv_orders_yes_time);
		numberNo = (TextView) findViewById(R.id.tv_orders_yes_number);
		address = (TextView) findViewById(R.id.tv_orders_yes_address);
		PaiedMoney = (TextView) findViewById(R.id.tv_orders_yes_money);
		reciverName = (TextView) findViewById(R.id.tv_orders_yes_ren);
		mobileNumber = (TextView) findViewById(R.id.tv_orders_yes_mobilenumber);
		lv_yes = (ListView) findViewById(R.id.lv_order_yes);

		adapter = new OrdersYesAdapter(this, details,lv_yes);
		lv_yes.setAdapter(adapter);
	}

	private void initDatas() {
		OrdersYesParams params = new OrdersYesParams();
		params.UID = id;
		params.Token = token;
		params.orderId = OrderId;
		x.http().get(params, new Callback.CommonCallback<OrdersYesResponse>() {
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
				if (null != result) {
					// The server's Message is shown as a toast for every non-null response, before
					// the item count is checked.
					Toast.makeText(OrdersXiangQingYesActivity.this.getApplicationContext(), result.Message, Toast.LENGTH_SHORT).show();
					// The header views are filled only when the order has at least one item;
					// otherwise they keep their layout text, while the list is still refreshed and
					// resized.
					if (result.Result.Items.length > 0) {
						mDatas = new ArrayList<OrderEntity>();
						OrderEntity item = new OrderEntity();
						item.OrderId = result.Result.OrderId;
						item.OrderNo = result.Result.OrderNo;
						item.MobileNumber = result.Result.MobileNumber;
						item.ReciverName = result.Result.ReciverName;
						item.Address = result.Result.Address;
						item.TotalMoney = result.Result.TotalMoney;
						item.Paied = result.Result.Paied;
						item.PaiedMoney = result.Result.PaiedMoney;
						item.PaiedTime = result.Result.PaiedTime;
						item.details = new ArrayList<OrderDetailEntity>();
						for (int i = 0; i < result.Result.Items.length; i++) {
							OrderDetailEntity it = new OrderDetailEntity();
							it.goodsId = result.Result.Items[i].ID;
							it.num = result.Result.Items[i].Quantity;
							it.title = result.Result.Items[i].Name;
							it.img = result.Result.Items[i].ImageUrl;
							it.price = result.Result.Items[i].Price;
							item.details.add(it);
							// Items are appended without clearing first, so each successful
							// response adds to whatever the list already holds.
							OrdersXiangQingYesActivity.this.details.add(it);
						}
						numberNo.setText(item.OrderNo == null ? "" : item.OrderNo);
						address.setText(item.Address);
						PaiedTime.setText(item.PaiedTime);
						// The amount view is filled from TotalMoney with a yuan sign prefix.
						PaiedMoney.setText("¥" + item.TotalMoney);
						reciverName.setText(item.ReciverName);
						mobileNumber.setText(item.MobileNumber);
					}

					adapter.notifyDataSetChanged();
					// 计算总高度
					int totalHeight = 0;
					// Each row is measured with an unspecified size, and the heights are summed so
					// the list is sized to show every row at once.
					for (int i = 0; i < adapter.getCount(); i++) {
						View listItem = adapter.getView(i, null, lv_yes);
						listItem.measure(0, 0);
						totalHeight += listItem.getMeasuredHeight();
					}
					// 更改显示高度
					ViewGroup.LayoutParams params = lv_yes.getLayoutParams();
					// Math.max keeps the divider term at zero for an empty list; for example, 4
					// rows of 100 px with 1 px dividers give 400 + 3 = 403 px, and 0 rows give 0.
					params.height = totalHeight + (lv_yes.getDividerHeight() * Math.max(adapter.getCount() - 1, 0));
					lv_yes.setLayoutParams(params);
				}

			}
		});
	}

	private void setViewListeners() {

	}
}
