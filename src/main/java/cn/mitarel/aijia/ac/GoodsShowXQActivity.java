/*
 * Product detail page: loads the product's web page and offers cart, buy-now and customer-service
 * buttons. The product comes either as a ready "cars" list in the intent or, when that is missing,
 * is built from a detail request by id. Cart and buy both need a logged-in user; customer service
 * does not.
 */
package cn.mitarel.aijia.ac;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import cn.mitarel.aijia.R;
import cn.mitarel.aijia.app.App;
import cn.mitarel.aijia.base.BaseActivity;
import cn.mitarel.aijia.emall.OrdersXiangQingNotActivity;
import cn.mitarel.aijia.entity.AddCarParams;
import cn.mitarel.aijia.entity.CarEntity;
import cn.mitarel.aijia.entity.GoodsXQParams;
import cn.mitarel.aijia.entity.res.AddCarResponse;
import cn.mitarel.aijia.entity.res.GoodsXQResponse;
import cn.mitarel.aijia.kefu.Kefu;
import cn.mitarel.aijia.login.LoginActivity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.x;

/**
 * 商品详情：网页展示，加入购物车、立即购买、联系客服
 */
public class GoodsShowXQActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Read once in onCreate; a login made later does not change this value.
	 */
	private int uId;
	private String token;
	private String url;
	/**
	 * -1 when the intent has no "IMid".
	 */
	private int IMid;// 商品id
	/**
	 * A null value means the detail request has not finished yet, or did not succeed.
	 */
	private List<CarEntity> mCar;// 立即购买的商品

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_goods_show_xq, "商品详情页", null);
		uId = App.getInstance().getUID();
		token = App.getInstance().getToken();
		url = getIntent().getStringExtra("Url");
		IMid = getIntent().getIntExtra("IMid", -1);
		// Unchecked cast of a serialized list; absent when the caller only passes a URL and id.
		mCar = (List<CarEntity>) getIntent().getSerializableExtra("cars");

		WebView wv = (WebView) findViewById(R.id.wv);
		WebSettings webSettings = wv.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		// JavaScript plus wide viewport and overview mode let the page lay itself out to the
		// screen width.
		wv.setWebViewClient(new WebViewClient() {
			// 网页里的链接仍在当前webview里打开
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		wv.loadUrl(url);

		findViewById(R.id.ll_kefuchat1).setOnClickListener(this);
		findViewById(R.id.btn_car).setOnClickListener(this);
		findViewById(R.id.btn_pay).setOnClickListener(this);
		// 从首页进入时没有商品信息，按id取
		if (mCar == null) {
			getData();
		}
	}

	private void getData() {
		GoodsXQParams params = new GoodsXQParams();
		params.id = IMid;
		x.http().get(params, new Callback.CommonCallback<GoodsXQResponse>() {
			@Override
			public void onSuccess(GoodsXQResponse result) {
				// Only StatusCode 1 builds the one-item list with quantity 1; on any other outcome
				// mCar stays null and buy-now does nothing.
				if (result != null && result.StatusCode == 1) {
					CarEntity carItem = new CarEntity();
					carItem.ProductId = result.Result.ID;
					carItem.ProductName = result.Result.Name;
					carItem.Quantity = 1;
					carItem.Price = result.Result.Price;
					carItem.ImageUrl = result.Result.Image;
					mCar = new ArrayList<CarEntity>();
					mCar.add(carItem);
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				Toast.makeText(x.app(), ex.getMessage(), Toast.LENGTH_LONG).show();
			}

			@Override
			public void onCancelled(CancelledException cex) {
			}

			@Override
			public void onFinished() {
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Customer service is handled before the login check, so logged-out users can use it.
		if (v.getId() == R.id.ll_kefuchat1) {
			startActivity(new Intent(getApplicationContext(), Kefu.class));
			return;
		}
		// 未登录先登录
		if (uId == -1) {
			// Finishing means the user does not come back to this page, whose uId was read before
			// logging in.
			startActivity(new Intent(getApplicationContext(), LoginActivity.class));
			finish();
			return;
		}
		switch (v.getId()) {
		case R.id.btn_car:// 加入购物车
			AddCarParams params = new AddCarParams();
			params.UID = uId;
			params.Token = token;
			// The cart request always uses IMid and quantity 1, even when the product came in
			// through "cars".
			params.ProductId = IMid;
			params.Quantity = 1;
			x.http().post(params, new Callback.CommonCallback<AddCarResponse>() {
				@Override
				public void onSuccess(AddCarResponse result) {
					if (result != null) {
						Toast.makeText(x.app(), result.Message, Toast.LENGTH_SHORT).show();
					}
				}

				@Override
				public void onError(Throwable ex, boolean isOnCallback) {
					Toast.makeText(x.app(), ex.getMessage(), Toast.LENGTH_LONG).show();
				}

				@Override
				public void onCancelled(CancelledException cex) {
				}

				@Override
				public void onFinished() {
				}
			});
			break;
		case R.id.btn_pay:// 立即购买
			// Buy-now is ignored until a product list exists.
			if (mCar == null) {
				return;
			}
			// Only the first item is priced: Price × Quantity as BigDecimal, so 199.00 × 2 gives
			// "398.00".
			CarEntity carItem = mCar.get(0);
			Intent i = new Intent(getApplicationContext(), OrdersXiangQingNotActivity.class);
			i.putExtra("cars", (Serializable) mCar);
			i.putExtra("amount", carItem.Price.multiply(new BigDecimal(carItem.Quantity)).toString());
			i.putExtra("tag", 4);
			startActivity(i);
			break;
		default:
			break;
		}
	}
}
