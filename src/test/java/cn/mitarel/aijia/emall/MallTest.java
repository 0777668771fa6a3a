/*
 * Drives the mall screens under Robolectric against a live backend: a category page with paged
 * products and gift packs, the more-categories picker, product detail with add-to-cart and
 * buy-now, and the smart-device tiles. Each test signs in, then builds every next screen from the
 * Intent the previous screen started, so that Intent is the only link between steps. OrderTest
 * imports the static helpers openGoods, goods, session and inCart, and it relies on session()
 * carrying the signed-in UID and token. Cart checks read the server's cart instead of the UI and
 * compare against the quantity found before the test acted.
 */
package cn.mitarel.aijia.emall;

import static cn.mitarel.aijia.emall.O2OTest.post;
import static cn.mitarel.aijia.emall.O2OTest.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import cn.mitarel.aijia.AppTestCase;
import cn.mitarel.aijia.R;
import cn.mitarel.aijia.ac.GoodsShowActivity1;
import cn.mitarel.aijia.ac.GoodsShowXQActivity;
import cn.mitarel.aijia.ac.WaitAActivity;
import cn.mitarel.aijia.ac.ZhiNengInternetActivity;
import cn.mitarel.aijia.app.App;
import cn.mitarel.aijia.entity.CarEntity;
import cn.mitarel.aijia.kefu.Kefu;
import cn.mitarel.aijia.login.LoginActivity;
import cn.mitarel.aijia.widget.CyclicViewPager;
import cn.mitarel.aijia.widget.PullToRefreshListView;

/**
 * 商城：分类的商品（分页）和大礼包、更多分类、商品详情与加入购物车、后装车联设备。
 * 用户 42 的购物车只由这里使用
 */
public class MallTest extends AppTestCase {

	@Before
	public void logIn() throws Exception {
		// Runs before every test, so each starts with a fresh session; tests that set the UID to
		// -1 overwrite it afterwards.
		signIn("13800000042");
	}

	/** 首页推荐 Type 3 打开的分类商品页（只带 id），等第一页 */
	static GoodsShowActivity openGoods(int id, int rows) throws Exception {
		// setup() takes the page through create, start and resume, and the only extra is the
		// category id; the helper then waits for the list to show its first page before returning.
		GoodsShowActivity a = Robolectric.buildActivity(GoodsShowActivity.class, new Intent().putExtra("id", id)).setup().get();
		waitForRows(goods(a), rows);
		return a;
	}

	static ListView goods(Activity a) {
		// The layout view is a pull-to-refresh wrapper; the ListView whose adapter and rows the
		// tests read is its refreshable view.
		return ((PullToRefreshListView) a.findViewById(R.id.lv_main)).getRefreshableView();
	}

	static String session() {
		// Returns the UID and Token members without braces so callers can splice them into a
		// larger JSON object, e.g. UID 7 and token abc give "UID":7,"Token":"abc".
		return "\"UID\":" + App.getInstance().getUID() + ",\"Token\":\"" + App.getInstance().getToken() + "\"";
	}

	/** 服务器上购物车里这件商品的一行（没有为 null） */
	static JsonObject inCart(int productId) throws Exception {
		// Fetches the whole cart from the backend and scans it in order; the first line whose
		// ProductId matches wins, and null means the product is absent, which OrderTest uses to
		// check that ordering emptied the cart.
		for (JsonElement e : post("Car/List", "{" + session() + "}").getAsJsonArray("Result")) {
			if (e.getAsJsonObject().get("ProductId").getAsInt() == productId) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	private static void idle(Activity a) {
		// Runs queued main-looper work so a setSelection scroll has taken effect before a pull
		// gesture starts; otherwise the list would not yet be at its bottom or top.
		shadowOf(a.getMainLooper()).idle();
	}

	@Test
	public void categoryShowsGiftsAndProductsPagedByPulling() throws Exception {
		GoodsShowActivity a = openGoods(1, 10);
		assertEquals("车载电器", text(a.getWindow().getDecorView(), R.id.tv_title));
		View first = row(goods(a), 0);
		assertEquals("车载吸尘器", text(first, R.id.tv_title));
		assertEquals("￥129.00", text(first, R.id.tv_price));
		assertEquals("天猫价: ￥154.80", text(first, R.id.tv_price_cat));
		ListView gifts = (ListView) a.findViewById(R.id.lv_gift);
		waitForRows(gifts, 1);
		assertEquals("车载电器大礼包", text(row(gifts, 0), R.id.tv_title1));

		PullToRefreshListView ptr = (PullToRefreshListView) a.findViewById(R.id.lv_main);
		ListView lv = goods(a);
		// Selecting row 9, the last of ten, puts the list at its bottom, so the negative pull is
		// read as pull-up; growing to 12 rows means page two held only two products and is the
		// last page.
		lv.setSelection(9);
		idle(a);
		pull(ptr, -300);
		waitForRows(lv, 12);
		assertEquals("车载电热杯", text(row(lv, 11), R.id.tv_title));
		// 末页之后不再请求
		lv.setSelection(11);
		idle(a);
		pull(ptr, -300);
		// Read without waiting, so the end-of-data toast must appear at once, with no request
		// sent.
		assertEquals("已加载到最后一条数据", ShadowToast.getTextOfLatestToast());
		lv.setSelection(0);
		idle(a);
		// A positive pull at row 0 is pull-down refresh, which starts again from page one and so
		// returns to ten rows.
		pull(ptr, 300);
		waitForRows(lv, 10);
	}

	@Test
	public void recycledProductRowShowsItsOwnQuantity() throws Exception {
		ListView lv = goods(openGoods(1, 10));
		View r = row(lv, 0);
		// One click on plus raises the first product to 2 in view r, which the next step passes
		// back in as convertView.
		r.findViewById(R.id.iv_add).performClick();
		// 这一行的视图复用给第二件：数量 1，点减号停用；再复用回第一件：数量 2，减号可用
		lv.getAdapter().getView(1, r, lv).findViewById(R.id.iv_cut).performClick();
		assertEquals("1", text(r, R.id.tv_number));
		assertEquals("2", text(lv.getAdapter().getView(0, r, lv), R.id.tv_number));
		assertTrue(r.findViewById(R.id.iv_cut).isEnabled());
	}

	@Test
	public void moreCategoriesSwitchesToAnotherCategory() throws Exception {
		GoodsShowActivity a = openGoods(1, 10);
		// The title bar's right button opens the picker and passes along the current category
		// name.
		a.findViewById(R.id.tv_right).performClick();
		Intent toMore = shadowOf(a).getNextStartedActivity();
		assertEquals("车载电器", toMore.getStringExtra("cname"));
		MoreClassifyActivity m = Robolectric.buildActivity(MoreClassifyActivity.class, toMore).setup().get();
		ListView left = (ListView) m.findViewById(R.id.lv_left);
		ListView right = (ListView) m.findViewById(R.id.lv_right);
		waitForRows(left, 3);
		assertEquals("车载电器", text(row(right, 0), R.id.tv_class_children));
		row(left, 1).performClick();
		assertEquals("车载导航", text(row(right, 1), R.id.tv_class_children));
		row(right, 0).performClick();
		// Choosing a child finishes the picker and starts a fresh category page instead of
		// returning a result, so that page is built from the picker's next started Intent.
		assertTrue(m.isFinishing());
		GoodsShowActivity b = Robolectric.buildActivity(GoodsShowActivity.class, shadowOf(m).getNextStartedActivity()).setup().get();
		waitForRows(goods(b), 2);
		assertEquals("行车记录仪", text(b.getWindow().getDecorView(), R.id.tv_title));
		assertEquals("双镜头行车记录仪", text(row(goods(b), 1), R.id.tv_title));
	}

	@Test
	public void productDetailAddsToCartAndBuysNow() throws Exception {
		GoodsShowActivity a = openGoods(1, 10);
		// Row 4 is the fifth product, which the detail page loads as id 5 in its page URL.
		row(goods(a), 4).findViewById(R.id.ll_all).performClick();
		GoodsShowXQActivity xq = Robolectric.buildActivity(GoodsShowXQActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
		assertEquals("http://api.shop-app.example/mall/goods.html?id=5", shadowOf((WebView) xq.findViewById(R.id.wv)).getLastLoadedUrl());
		JsonObject before = inCart(5);
		// Reading the server quantity first keeps the +2 check valid whatever earlier runs left in
		// the cart; a missing line counts as 0.
		int had = before == null ? 0 : before.get("Quantity").getAsInt();
		for (int i = 0; i < 2; i++) {
			// Clearing the toast stops the second wait from being met by the first click's
			// message.
			ShadowToast.reset();
			xq.findViewById(R.id.btn_car).performClick();
			waitForToast("已加入购物车");
		}
		JsonObject line = inCart(5);
		assertEquals(had + 2, line.get("Quantity").getAsInt());
		assertEquals("车载逆变器", line.get("ProductName").getAsString());
		assertEquals("89.00", line.get("Price").getAsString());

		xq.findViewById(R.id.ll_kefuchat1).performClick();
		assertEquals(Kefu.class.getName(), shadowOf(xq).getNextStartedActivity().getComponent().getClassName());
		// Buy-now skips the cart: the form Intent carries the single product as a cars list and
		// its price as the amount string.
		xq.findViewById(R.id.btn_pay).performClick();
		Intent toForm = shadowOf(xq).getNextStartedActivity();
		assertEquals(OrdersXiangQingNotActivity.class.getName(), toForm.getComponent().getClassName());
		assertEquals("车载逆变器", ((List<CarEntity>) toForm.getSerializableExtra("cars")).get(0).ProductName);
		assertEquals("89.00", toForm.getStringExtra("amount"));
	}

	@Test
	public void loggedOutAddToCartOpensLogin() throws Exception {
		// With UID -1 the add-to-cart click starts login and finishes the detail page rather than
		// calling the cart API.
		App.getInstance().setUID(-1);
		GoodsShowXQActivity xq = Robolectric.buildActivity(GoodsShowXQActivity.class,
				new Intent().putExtra("Url", "http://api.shop-app.example/mall/goods.html?id=5").putExtra("IMid", 5)).setup().get();
		xq.findViewById(R.id.btn_car).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(xq).getNextStartedActivity().getComponent().getClassName());
		assertTrue(xq.isFinishing());
	}

	@Test
	public void smartTilesOpenDevicesWhoseDetailBuysByItsId() throws Exception {
		ZhiNengInternetActivity z = Robolectric.buildActivity(ZhiNengInternetActivity.class).setup().get();
		// The work tile only opens a waiting page; the next tile opens the device list used below.
		z.findViewById(R.id.ll_work).performClick();
		assertEquals(WaitAActivity.class.getName(), shadowOf(z).getNextStartedActivity().getComponent().getClassName());
		z.findViewById(R.id.ll_houcar).performClick();
		GoodsShowActivity1 g = Robolectric.buildActivity(GoodsShowActivity1.class, shadowOf(z).getNextStartedActivity()).setup().get();
		ListView lv = (ListView) g.findViewById(R.id.lv_show);
		waitForRows(lv, 3);
		assertEquals("智能后视镜导航", text(row(lv, 2), R.id.tv_show_title));
		// 轮播图换成零张：旧的轮播图不留下
		CyclicViewPager ads = (CyclicViewPager) g.findViewById(R.id.adv_pager);
		// Banners arrive asynchronously, so the test waits for the pager to settle on its single
		// child before rebuilding it with zero pages.
		waitUntil(() -> ads.getChildCount() == 1);
		ads.setView(((ViewPager) ads.findViewById(R.id.vp_main)).getAdapter(), 0, CyclicViewPager.Position.CENTER, null);
		assertEquals(1, ads.getChildCount());
		shadowOf(lv).performItemClick(0);
		final GoodsShowXQActivity xq = Robolectric.buildActivity(GoodsShowXQActivity.class, shadowOf(g).getNextStartedActivity()).setup().get();
		// 没有带商品：详情取到后才能立即购买
		final Intent[] next = new Intent[1];
		// Buy-now is clicked on every poll because until the device detail has loaded the click
		// starts nothing; the first Intent it does start ends the wait.
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				xq.findViewById(R.id.btn_pay).performClick();
				next[0] = shadowOf(xq).getNextStartedActivity();
				return next[0] != null;
			}
		});
		CarEntity car = ((List<CarEntity>) next[0].getSerializableExtra("cars")).get(0);
		// Product id 15 comes from the fetched detail, since the list opened the detail page
		// without a product.
		assertEquals(15, car.ProductId);
		assertEquals("高清行车记录仪", car.ProductName);
		assertEquals("299.00", next[0].getStringExtra("amount"));
	}
}
