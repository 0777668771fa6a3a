/*
 * Shows the user's cart as a checkable list with a select-all box, a total label, a pay button and
 * a delete action in the title bar. initData clears mDatas, posts CarParams, refills mDatas from
 * the response and then selects every row. ShoppingCartAdapter is given this fragment, and
 * setResult stores the selected carts and the total that the pay button forwards to
 * OrdersXiangQingNotActivity. Deleting posts the checked product IDs as a JSON body and, on
 * success, sends a Handler message that reloads the cart and clears all selections. initView must
 * run before initData, because initData notifies mAdapter.
 */
package cn.mitarel.aijia.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.mitarel.aijia.R;
import cn.mitarel.aijia.adapter.ShoppingCartAdapter;
import cn.mitarel.aijia.app.App;
import cn.mitarel.aijia.emall.OrdersXiangQingNotActivity;
import cn.mitarel.aijia.entity.CarEntity;
import cn.mitarel.aijia.entity.CarParams;
import cn.mitarel.aijia.entity.res.AddCarResponse;
import cn.mitarel.aijia.entity.res.CarResponse;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class ShoppingCartFragment extends Fragment {
	private List<CarEntity> mDatas = new ArrayList<CarEntity>();
	private View view;
	private CheckBox cb_check;
	private Button bt_pay;
	private TextView tv_amount;
	private BigDecimal price1;
	private ListView lv_goods;
	private ShoppingCartAdapter mAdapter;
	private int id;
	private String token;
	/**
	 * Runs the reload after a deletion: it refetches the cart, unticks select-all and cancels
	 * every row selection; handleMessage ignores what, so any message triggers this.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			initData();
			cb_check.setChecked(false);
			mAdapter.cancelAll();
			super.handleMessage(msg);
		};
	};
	/**
	 * Starts empty until setResult supplies a list; the pay button sends it as a Serializable
	 * extra.
	 */
	private List<CarEntity> mCarts = new ArrayList<CarEntity>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_shopping_cart, null);
		id = App.getInstance().getUID();
		token = App.getInstance().getToken();
		initView();
		initData();
		setListeners();
		return view;
	}

	private void initData() {
		// Cleared and notified before the request so the old cart disappears at once; response
		// items are appended to this same list, which the adapter holds.
		mDatas.clear();
		mAdapter.notifyDataSetChanged();
		id = App.getInstance().getUID();
		token = App.getInstance().getToken();

		CarParams car = new CarParams();
		car.UID = id;
		car.Token = token;
		x.http().post(car, new org.xutils.common.Callback.CommonCallback<CarResponse>() {
			@Override
			public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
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
			public void onSuccess(CarResponse result) {
				// A non-null response with zero items still notifies the adapter and ticks
				// select-all.
				if (result != null) {
					if (result.Result.length > 0) {
						Log.i("TAG", "-------" + result.Result);
						for (int i = 0; i < result.Result.length; i++) {
							CarEntity data = new CarEntity();
							data.ProductId = result.Result[i].ProductId;
							data.ProductName = result.Result[i].ProductName;
							data.ImageUrl = result.Result[i].ImageUrl;
							data.Price = result.Result[i].Price;
							data.Quantity = result.Result[i].Quantity;
							mDatas.add(data);
						}
					}
					mAdapter.notifyDataSetChanged();
					// Checking the box fires its listener, which calls selectAll; the explicit
					// call also covers a box that was already checked, since no change event fires
					// then.
					cb_check.setChecked(true);
					mAdapter.selectAll();
				}
			}
		});

	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Runs on both hide and show; initView builds a new adapter over the same mDatas and sets
		// its listeners again before initData refills the list.
		initView();
		initData();
	}

	private void setListeners() {

	}

	private void initView() {
		// 初始化控件
		initTitle(view, "我的购物车", "删除", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The JSON is built by hand, e.g. id 7, token "t" and checked products 3 and 5
				// give {"UID":7,"Token":"t","Products":[3,5]}; with nothing checked, Products is
				// [].
				StringBuilder jsonParams = new StringBuilder();
				jsonParams.append("{\"UID\":" + id);
				jsonParams.append(",\"Token\":\"" + token + "\"");
				jsonParams.append(",\"Products\":[");
				int count = 0;
				for (CarEntity bean : mDatas) {
					if (bean.isCheck()) {
						// count records how many IDs have been written, so a comma comes before
						// every ID except the first.
						if (count != 0) {
							jsonParams.append(",");
						}
						jsonParams.append(bean.ProductId);
						count++;
					}
				}
				jsonParams.append("]}");
				RequestParams params = new RequestParams("https://app.api.store.example/api/Car/Remove");
				params.addHeader("Content-Type", "application/json");
				params.setBodyContent(jsonParams.toString());
				params.setCharset("UTF-8");
				x.http().post(params, new org.xutils.common.Callback.CommonCallback<AddCarResponse>() {

					@Override
					public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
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
					public void onSuccess(AddCarResponse result) {
						// Success only requires a non-null body; its content is not inspected
						// before the reload.
						if (result != null) {
							Message msg = new Message();
							msg.what = 1;
							handler.sendMessage(msg);
						}
					}
				});
			}
		});
		lv_goods = (ListView) view.findViewById(R.id.lv_goods);
		cb_check = (CheckBox) view.findViewById(R.id.cb_check);
		tv_amount = (TextView) view.findViewById(R.id.tv_amount);
		bt_pay = (Button) view.findViewById(R.id.bt_pay);
		mAdapter = new ShoppingCartAdapter(getActivity(), this, mDatas, lv_goods);
		lv_goods.setAdapter(mAdapter);
		// The box drives every row through the adapter: checked selects all rows, unchecked
		// cancels all selections.
		cb_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					mAdapter.selectAll();
				} else {
					mAdapter.cancelAll();
				}
			}
		});
		bt_pay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Payment is refused when the label is exactly " 0", which is what setResult
				// writes for a zero price with no decimal places; otherwise the label text itself
				// is sent as the amount extra.
				if (tv_amount.getText().toString().equals(" 0")) {
					Toast.makeText(getActivity(), "请选择商品购买", Toast.LENGTH_SHORT).show();
				} else {
					Intent i = new Intent();
					i.setClass(getActivity(), OrdersXiangQingNotActivity.class);
					i.putExtra("cars", (Serializable) mCarts);
					i.putExtra("amount", tv_amount.getText().toString());
					startActivity(i);
				}
			}
		});
	}

	/**
	 * Sets up a title with no right-hand action, skipping any title view that the layout lacks.
	 */
	public void initTitle(View view, String center_str) {
		View title_left = view.findViewById(R.id.title_left);
		if (title_left != null) {
			title_left.setVisibility(View.GONE);
		}
		TextView center_tv = (TextView) view.findViewById(R.id.title_center);
		if (center_tv != null) {
			center_tv.setText(center_str);
		}

	}

	public void initTitle(View view, String center_str, String right_str, android.view.View.OnClickListener right_listener) {
		View title_left = view.findViewById(R.id.title_left);
		title_left.setVisibility(View.GONE);
		TextView center_tv = (TextView) view.findViewById(R.id.title_center);
		if (center_tv != null) {
			center_tv.setText(center_str);
		}
		// The right-hand label and its click listener are set only if the layout has title_right;
		// the label is then made visible.
		TextView right_tv = (TextView) view.findViewById(R.id.title_right);
		if (right_tv != null) {
			right_tv.setText(right_str);
			right_tv.setOnClickListener(right_listener);
			right_tv.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 返回选中的商品列表
	 *
	 * @param price
	 * 
	 * @param carts
	 */
	public void setResult(BigDecimal price, List<CarEntity> carts) {
		// Keeps the caller's list reference as given, so the pay button sends whatever that list
		// holds at the time of the click.
		mCarts = carts;
		price1 = price;
		tv_amount.setText(" " + price);

	}
}
