/*
 * Tests the O2O service flow under Robolectric against a backend reached over plain HTTP: listing
 * by category and area, detail, order form, payment, and the user's O2O orders with cancel and
 * confirm. It also holds helpers the other test classes import: waitForToast,
 * waitForStartForResult, post, settle and pingpp. post sends JSON to the backend and returns the
 * parsed reply, and paidOrder uses it with settle to create and pay an order without any screen by
 * posting the webhook a succeeded charge produces. pingpp chains pay page, WXPayEntryActivity and
 * Ping++'s PaymentActivity; because each activity is built on its own, results are handed back up
 * explicitly with receiveResult, innermost first.
 */
package cn.mitarel.aijia.emall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pingplusplus.android.PaymentActivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import cn.mitarel.aijia.AppTestCase;
import cn.mitarel.aijia.R;
import cn.mitarel.aijia.ac.O2OXQActivity;
import cn.mitarel.aijia.adapter.O2OMineAdapter;
import cn.mitarel.aijia.app.App;
import cn.mitarel.aijia.entity.OrderO2OEntity;
import cn.mitarel.aijia.entity.res.O2OOrdersItemResponse;
import cn.mitarel.aijia.kefu.Kefu;
import cn.mitarel.aijia.login.LoginActivity;
import cn.mitarel.aijia.wxapi.WXPayEntryActivity;

/**
 * O2O：服务列表（分类、区域、分页）、详情、下单、支付、我的O2O订单（取消、确认服务）。
 * 列表、行、等待和拖动的小工具取自 PointsTest
 */
public class O2OTest extends AppTestCase {

	@Before
	public void logIn() throws Exception {
		signIn("13800000001");
		// Area -1 leaves the service list unfiltered by area; listsServicesOfTheChosenArea sets a
		// real city and area after this runs.
		App.getInstance().setAreaId(-1);
	}

	static void waitForToast(final String toast) throws Exception {
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Only the latest toast is compared, so a matching toast that a later one replaced
				// no longer counts.
				return toast.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	static Intent waitForStart(final Activity a) throws Exception {
		// The one-element array lets the anonymous Callable hand back the Intent, since it may
		// only capture effectively final locals; each poll pops started Intents, and the first one
		// found is returned.
		final Intent[] next = new Intent[1];
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				next[0] = shadowOf(a).getNextStartedActivity();
				return next[0] != null;
			}
		});
		return next[0];
	}

	/** 等到页面以 startActivityForResult 打开下一页（跳过普通的 startActivity） */
	static Intent waitForStartForResult(final Activity a) throws Exception {
		final Intent[] next = new Intent[1];
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Drains the recorded for-result starts; entries with a negative request code come
				// from plain startActivity and are consumed and skipped, so the first real
				// startActivityForResult is returned.
				for (IntentForResult r; (r = shadowOf(a).getNextStartedActivityForResult()) != null;) {
					if (r.requestCode >= 0) {
						next[0] = r.intent;
						return true;
					}
				}
				return false;
			}
		});
		return next[0];
	}

	/** 首页推荐 Type 5 打开的 O2O 商城（分类 1），等第一页 */
	private static O2OActivity openList(int rows) throws Exception {
		// The category id is passed as the string "1", not an int.
		Intent i = new Intent(App.getInstance(), O2OActivity.class).putExtra("categoryId", "1");
		O2OActivity a = Robolectric.buildActivity(O2OActivity.class, i).setup().get();
		waitForRows(list(a, R.id.lv_o2o), rows);
		return a;
	}

	/** 在列表中买第 position 项，填好订单并提交 */
	private static O2ONotActivity fill(int position, String name, String phone) throws Exception {
		O2OActivity a = openList(10);
		row(list(a, R.id.lv_o2o), position).findViewById(R.id.bt_buy).performClick();
		O2ONotActivity form = Robolectric.buildActivity(O2ONotActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
		((EditText) form.findViewById(R.id.et_orders_name)).setText(name);
		((EditText) form.findViewById(R.id.et_orders_number)).setText(phone);
		((EditText) form.findViewById(R.id.et_orders_remark)).setText("下午三点后");
		// Submit is not awaited here: callers either read a validation toast or wait for the pay
		// page to start.
		form.findViewById(R.id.btn_submit).performClick();
		return form;
	}

	/** 下单成功后打开支付页的 Intent */
	private static Intent order(int position) throws Exception {
		// Returns the first Intent the form starts after a valid submit, which is the pay page.
		return waitForStart(fill(position, "李四", "13900000002"));
	}

	static JsonObject post(String path, String body) throws Exception {
		// Opens a new connection on every call, posts the body as UTF-8 JSON and parses the whole
		// reply as one object; an HTTP error status makes getInputStream throw, which fails the
		// test.
		HttpURLConnection c = (HttpURLConnection) new URL("http://backend.service.example/api/" + path).openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/json");
		c.getOutputStream().write(body.getBytes("UTF-8"));
		return JsonParser.parseReader(new InputStreamReader(c.getInputStream(), "UTF-8")).getAsJsonObject();
	}

	/** 不经界面下单并付款（Ping++ 回调服务器）：返回订单号 */
	private static int paidOrder() throws Exception {
		String session = "\"UID\":" + App.getInstance().getUID() + ",\"Token\":\"" + App.getInstance().getToken() + "\"";
		// Orders one unit of service 13 and takes the new OrderId from Result.
		int id = post("OTO/CreateOrder", "{" + session + ",\"RealName\":\"王先生\",\"MobileNumber\":\"13800000001\",\"ServiceId\":13,\"Quantity\":1,\"Remark\":\"\"}")
				.getAsJsonObject("Result").get("OrderId").getAsInt();
		// Result holds the charge as a JSON string, which settle embeds unchanged as the webhook's
		// data object.
		String charge = post("Order/Pay", "{" + session + ",\"OrderId\":" + id + ",\"OrderType\":4,\"Channel\":\"wx\"}").get("Result").getAsString();
		settle(charge);
		return id;
	}

	/** Ping++ 通知服务器：charge 已付 */
	static void settle(String charge) throws Exception {
		// Posts a charge.succeeded event wrapping that charge, after which the tests see the order
		// as paid.
		post("Pingpp/Webhook", "{\"type\":\"charge.succeeded\",\"data\":{\"object\":" + charge + "}}");
	}

	/** 支付页发起的支付：经 WXPayEntryActivity 到 Ping++ 替身（paid 时先让它成功、并回调服务器），结果交回支付页 */
	static void pingpp(Activity payer, Intent toEntry, boolean paid) throws Exception {
		// When paid, the payment activity is armed to succeed and the server is settled before the
		// client flow starts, so the order is already paid when the pay page reacts.
		if (paid) {
			PaymentActivity.payNextForTest();
			settle(toEntry.getStringExtra("com.pingplusplus.android.PaymentActivity.CHARGE"));
		}
		WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, toEntry).setup().get();
		// The entry activity starts PaymentActivity for result; its request must be caught before
		// PaymentActivity can be built from it.
		Intent toPingpp = waitForStartForResult(entry);
		PaymentActivity pay = Robolectric.buildActivity(PaymentActivity.class, toPingpp).setup().get();
		// Order matters: entry must receive the payment result before it sets its own result,
		// which is then handed to the paying page.
		shadowOf(entry).receiveResult(toPingpp, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
		shadowOf(payer).receiveResult(toEntry, shadowOf(entry).getResultCode(), shadowOf(entry).getResultIntent());
	}

	private static O2OYesActivity openDetail(Intent i, final String qr) throws Exception {
		final O2OYesActivity d = Robolectric.buildActivity(O2OYesActivity.class, i).setup().get();
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The order number appears only once the detail has loaded; after that, the first
				// two characters of the action button show whether it offers pay or confirm.
				return text(d.getWindow().getDecorView(), R.id.tv_orders_yes_number).length() > 0;
			}
		});
		assertEquals(qr, ((TextView) d.findViewById(R.id.btn_qr)).getText().toString().substring(0, 2));
		return d;
	}

	private static MineO2OActivity openMine() throws Exception {
		final MineO2OActivity m = Robolectric.buildActivity(MineO2OActivity.class).setup().get();
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Waits only for a non-empty list; tests then read row 0 as the newest order.
				return list(m, R.id.lv_mine_o2o).getAdapter().getCount() > 0;
			}
		});
		return m;
	}

	@Test
	public void listsServicesOfTheChosenArea() throws Exception {
		// Setting both city and area narrows the list to the two services of that area.
		App.getInstance().setCityId(440100);
		App.getInstance().setAreaId(440104);
		O2OActivity a = openList(2);
		View first = row(list(a, R.id.lv_o2o), 0);
		assertEquals("上门小保养（越秀）", text(first, R.id.tv_title));
		assertEquals("越秀区上门更换机油、机滤", text(first, R.id.tv_des));
		assertEquals("168.00元/次", text(first, R.id.tv_price_money));
	}

	@Test
	public void withNoAreaPullUpLoadsPageTwoAndPullDownStartsOver() throws Exception {
		O2OActivity a = openList(10);
		PullToRefreshListView ptr = (PullToRefreshListView) a.findViewById(R.id.lv_o2o);
		ListView lv = ptr.getRefreshableView();
		lv.setSelection(9);
		// Same order as in MallTest: select the last row, idle so the scroll applies, then pull up
		// for page two.
		shadowOf(a.getMainLooper()).idle();
		pull(ptr, -300);
		waitForRows(lv, 12);
		assertEquals("电瓶搭电（南山）", text(row(lv, 11), R.id.tv_title));
		lv.setSelection(0);
		shadowOf(a.getMainLooper()).idle();
		pull(ptr, 300);
		// 清空列表时告诉了列表控件（第一页回来之前）
		assertEquals(0, lv.getCount());
		waitForRows(lv, 10);
		assertEquals("上门小保养", text(row(lv, 0), R.id.tv_title));
	}

	@Test
	public void detailPageKefuAndBuy() throws Exception {
		O2OActivity a = openList(10);
		// The second row is service 2, which the detail page loads as page 2.
		row(list(a, R.id.lv_o2o), 1).findViewById(R.id.ll_all).performClick();
		O2OXQActivity xq = Robolectric.buildActivity(O2OXQActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
		WebView wv = (WebView) xq.findViewById(R.id.wv);
		assertEquals("http://app.api.carshop.example/o2o/detail/2.html", shadowOf(wv).getLastLoadedUrl());
		// 页内链接原样打开，不再加一次主机名
		shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, "http://app.api.carshop.example/o2o/detail/3.html");
		assertEquals("http://app.api.carshop.example/o2o/detail/3.html", shadowOf(wv).getLastLoadedUrl());
		xq.findViewById(R.id.ll_kefuchat1).performClick();
		assertEquals(Kefu.class.getName(), shadowOf(xq).getNextStartedActivity().getComponent().getClassName());
		xq.findViewById(R.id.btn_pay).performClick();
		O2ONotActivity form = Robolectric.buildActivity(O2ONotActivity.class, shadowOf(xq).getNextStartedActivity()).setup().get();
		assertEquals("上门大保养", text(form.getWindow().getDecorView(), R.id.tv_goods_title));
		assertEquals("价格 398.00元", text(form.getWindow().getDecorView(), R.id.tv_goods_money));
	}

	@Test
	public void loggedOutBuyOpensLogin() throws Exception {
		App.getInstance().setUID(-1);
		O2OActivity a = openList(10);
		row(list(a, R.id.lv_o2o), 0).findViewById(R.id.bt_buy).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		// With no user the buy button starts login and finishes the list.
		assertTrue(a.isFinishing());
	}

	@Test
	public void orderFormChecksNameAndElevenDigitPhone() throws Exception {
		// An empty name, then a ten-digit phone: each leaves no page started and shows its own
		// toast.
		assertNull(shadowOf(fill(0, "", "13900000002")).getNextStartedActivity());
		assertEquals("收件人必填，请输入真实姓名！", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(fill(0, "李四", "1390000000")).getNextStartedActivity());
		assertEquals("手机号必填！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void orderedServiceIsListedUnpaidInMyOrders() throws Exception {
		Intent toPay = order(4);
		assertEquals(O2OPayTwoActivity.class.getName(), toPay.getComponent().getClassName());
		// One unit of the service at row 4 totals 68.0.
		assertEquals(68.0, toPay.getDoubleExtra("TotalPrice", 0), 0);
		O2OPayTwoActivity pay = Robolectric.buildActivity(O2OPayTwoActivity.class, toPay).setup().get();
		assertEquals(toPay.getStringExtra("orderNo"), text(pay.getWindow().getDecorView(), R.id.tv_orderNo));

		View first = row(list(openMine(), R.id.lv_mine_o2o), 0);
		assertEquals("雨刮更换", text(first, R.id.tv_goods_title));
		assertEquals("68.00元", text(first, R.id.tv_goods_money));
		assertEquals("未支付", text(first, R.id.tv_goods_pay));
		assertEquals(View.GONE, first.findViewById(R.id.btn_goods_confirm).getVisibility());
	}

	@Test
	public void buyingClearsTheListAndTellsIt() throws Exception {
		O2OActivity a = openList(10);
		ListView lv = list(a, R.id.lv_o2o);
		row(lv, 0).findViewById(R.id.bt_buy).performClick();
		// Laying out makes the ListView reconcile with its adapter, which throws if the adapter
		// changed without notifying it; the count of 0 then shows the list was cleared after
		// buying.
		lv.layout(0, 0, 480, 800);
		assertEquals(0, lv.getCount());
	}

	@Test
	public void payWithAlipayThenOrderShowsPaid() throws Exception {
		Intent toPay = order(5);
		O2OPayTwoActivity pay = Robolectric.buildActivity(O2OPayTwoActivity.class, toPay).setup().get();
		pay.findViewById(R.id.ll_zfb).performClick();
		pay.findViewById(R.id.btn_pay).performClick();
		Intent toEntry = waitForStartForResult(pay);
		JsonObject charge = JsonParser.parseString(toEntry.getStringExtra("com.pingplusplus.android.PaymentActivity.CHARGE")).getAsJsonObject();
		assertEquals("alipay", charge.get("channel").getAsString());
		// Ping++ amounts are in the smallest currency unit, so 12800 is a total of 128.00.
		assertEquals(12800, charge.get("amount").getAsInt());
		pingpp(pay, toEntry, true);
		// A paid result finishes the pay page and opens the detail of the same order, which then
		// offers confirm.
		assertTrue(pay.isFinishing());
		Intent toDetail = shadowOf(pay).getNextStartedActivity();
		assertEquals(toPay.getIntExtra("OrderId", 0), toDetail.getIntExtra("OrderId", 0));
		openDetail(toDetail, "确认");
	}

	@Test
	public void unpaidPaymentLeavesOrderAndPayingAgainAfterPaidIsRefused() throws Exception {
		final O2OPayTwoActivity pay = Robolectric.buildActivity(O2OPayTwoActivity.class, order(6)).setup().get();
		pay.findViewById(R.id.btn_pay).performClick();
		pingpp(pay, waitForStartForResult(pay), false);
		// An unpaid result leaves the pay page open and the order unpaid in the list.
		assertTrue(!pay.isFinishing());
		assertEquals("未支付", text(row(list(openMine(), R.id.lv_mine_o2o), 0), R.id.tv_goods_pay));
		int id = paidOrder();
		// A fresh pay page for an order already paid on the server gets the refusal toast instead
		// of starting a payment.
		O2OPayTwoActivity again = Robolectric.buildActivity(O2OPayTwoActivity.class, new Intent().putExtra("OrderId", id)).setup().get();
		again.findViewById(R.id.btn_pay).performClick();
		waitForToast("订单已支付");
	}

	@Test
	public void cancelFromMyOrdersRemovesIt() throws Exception {
		order(7);
		MineO2OActivity m = openMine();
		View first = row(list(m, R.id.lv_mine_o2o), 0);
		assertEquals("火花塞更换", text(first, R.id.tv_goods_title));
		first.findViewById(R.id.ll_goods).performClick();
		Intent toDetail = waitForStartForResult(m);
		O2OYesActivity d = openDetail(toDetail, "支付");
		assertEquals("李四", text(d.getWindow().getDecorView(), R.id.tv_orders_yes_ren));
		d.findViewById(R.id.btn_submit).performClick();
		waitForToast("订单已取消");
		// Cancelling sets result code 16, which the list page handles by reloading; the test
		// delivers it by hand.
		assertEquals(16, shadowOf(d).getResultCode());
		shadowOf(m).receiveResult(toDetail, 16, shadowOf(d).getResultIntent());
		ListView lv = list(m, R.id.lv_mine_o2o);
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return lv.getAdapter().getCount() > 0;
			}
		});
		// After the reload the cancelled order no longer heads the list.
		assertTrue(!"火花塞更换".equals(text(row(lv, 0), R.id.tv_goods_title)));
	}

	@Test
	public void confirmServiceOnPaidOrder() throws Exception {
		O2OYesActivity d = openDetail(new Intent().putExtra("OrderId", paidOrder()), "确认");
		d.findViewById(R.id.btn_qr).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitForToast("已确认服务");
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Once confirmed, the detail hides its submit button.
				return d.findViewById(R.id.btn_submit).getVisibility() == View.GONE;
			}
		});
	}

	@Test
	public void rowReusedForAnOrderWithoutDetailsKeepsNothingOfTheLastOrder() throws Exception {
		OrderO2OEntity paid = new OrderO2OEntity();
		paid.Status = 1;
		paid.details = Arrays.asList(new O2OOrdersItemResponse());
		MineO2OActivity m = Robolectric.buildActivity(MineO2OActivity.class).setup().get();
		// The adapter gets one paid order with one detail line and one order left at its defaults,
		// with no details.
		O2OMineAdapter ad = new O2OMineAdapter(m, Arrays.asList(paid, new OrderO2OEntity()), null);
		// The row built for the paid order is passed back as convertView for the second, so
		// anything not reset would show the paid order's state.
		View r = ad.getView(1, ad.getView(0, null, null), null);
		assertEquals("", text(r, R.id.tv_goods_pay));
		assertEquals(View.GONE, r.findViewById(R.id.btn_goods_confirm).getVisibility());
		// performClick returns false when no click listener is set, so the reused row must not
		// keep the first order's listener.
		assertTrue(!r.findViewById(R.id.ll_goods).performClick());
	}

	@Test
	public void confirmServiceFromMyOrdersReloadsTheList() throws Exception {
		paidOrder();
		MineO2OActivity m = openMine();
		View first = row(list(m, R.id.lv_mine_o2o), 0);
		assertEquals("已支付", text(first, R.id.tv_goods_pay));
		first.findViewById(R.id.btn_goods_confirm).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitForToast("已确认服务");
		final ListView lv = list(m, R.id.lv_mine_o2o);
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Polls until the reloaded list shows the confirmed order as served in its first
				// row.
				return lv.getAdapter().getCount() > 0 && "已服务".equals(text(row(lv, 0), R.id.tv_goods_pay));
			}
		});
	}
}
