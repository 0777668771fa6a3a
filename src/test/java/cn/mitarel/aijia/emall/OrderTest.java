/*
 * Tests product orders under Robolectric against the backend: checkout from the cart, coupons,
 * invoices, payment through Ping++ via O2OTest.pingpp, the user's order list with paging and
 * cancel, and gift packs. checkout builds the order form from the server's cart lines, as the cart
 * page would, and submit fills the form and waits for the pay page while skipping any other page
 * started on the way. payWith picks the Alipay option and runs the payment, while detail, pay and
 * coupons call the backend directly so each test can compare server state with what the screens
 * show.
 */
package cn.mitarel.aijia.emall;

import static cn.mitarel.aijia.emall.MallTest.goods;
import static cn.mitarel.aijia.emall.MallTest.inCart;
import static cn.mitarel.aijia.emall.MallTest.openGoods;
import static cn.mitarel.aijia.emall.MallTest.session;
import static cn.mitarel.aijia.emall.O2OTest.pingpp;
import static cn.mitarel.aijia.emall.O2OTest.post;
import static cn.mitarel.aijia.emall.O2OTest.waitForStartForResult;
import static cn.mitarel.aijia.emall.O2OTest.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import cn.mitarel.aijia.AppTestCase;
import cn.mitarel.aijia.R;
import cn.mitarel.aijia.app.App;
import cn.mitarel.aijia.entity.CarEntity;
import cn.mitarel.aijia.login.LoginActivity;

/**
 * 订单：购物车结算下单、优惠券、发票、支付（Ping++ 替身）、我的订单与取消、大礼包
 */
public class OrderTest extends AppTestCase {

	@Before
	public void logIn() throws Exception {
		signIn("13800000001");
	}

	/** 购物车页的结算：这几件商品各一件放进购物车，以服务器上购物车的行打开订单页 */
	private static OrdersXiangQingNotActivity checkout(int... ids) throws Exception {
		// For each id the product is removed and put back with quantity 1, so its cart line is
		// exactly one unit whatever an earlier run left; name, image and price are then read back
		// from the server.
		ArrayList<CarEntity> cars = new ArrayList<CarEntity>();
		BigDecimal amount = BigDecimal.ZERO;
		for (int id : ids) {
			post("Car/Remove", "{" + session() + ",\"Products\":[" + id + "]}");
			post("Car/Put", "{" + session() + ",\"ProductId\":" + id + ",\"Quantity\":1}");
			JsonObject l = inCart(id);
			CarEntity c = new CarEntity();
			c.ProductId = id;
			c.ProductName = l.get("ProductName").getAsString();
			c.ImageUrl = l.get("ImageUrl").getAsString();
			c.Price = l.get("Price").getAsBigDecimal();
			c.Quantity = 1;
			cars.add(c);
			// The amount is the sum of single-unit prices, e.g. products 7 and 9 make the 268
			// checked later.
			amount = amount.add(c.Price);
		}
		// The amount extra is a string with a leading space; the coupon check later parses the
		// value the form forwards with BigDecimal, which rejects spaces, so the form must pass on
		// a trimmed number.
		return Robolectric.buildActivity(OrdersXiangQingNotActivity.class, new Intent().putExtra("cars", cars).putExtra("amount", " " + amount)).setup().get();
	}

	private static void fill(Activity form, String name, String phone, String address) {
		((EditText) form.findViewById(R.id.et_orders_name)).setText(name);
		((EditText) form.findViewById(R.id.et_orders_number)).setText(phone);
		((EditText) form.findViewById(R.id.tv_orders_address)).setText(address);
		form.findViewById(R.id.btn_submit).performClick();
	}

	/** 等到打开了 c 页（跳过其他页） */
	private static Intent waitForStartOf(final Activity a, final Class<?> c) throws Exception {
		final Intent[] next = new Intent[1];
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Pops started Intents until one targets c or none are left; non-matching ones are
				// thrown away, and an unfound page means polling again.
				for (Intent i; next[0] == null && (i = shadowOf(a).getNextStartedActivity()) != null;) {
					next[0] = c.getName().equals(i.getComponent().getClassName()) ? i : null;
				}
				return next[0] != null;
			}
		});
		return next[0];
	}

	/** 提交订单，返回打开支付页的 Intent */
	private static Intent submit(Activity form) throws Exception {
		fill(form, "张三", "13900000003", "上海市浦东新区世纪大道1号");
		return waitForStartOf(form, PayTwoActivity.class);
	}

	private static JsonObject detail(int orderId) throws Exception {
		return post("Order/ProductOrderDetail", "{" + session() + ",\"orderId\":" + orderId + "}").getAsJsonObject("Result");
	}

	private static JsonObject pay(int orderId) throws Exception {
		// Payment requests here use OrderType 1, while O2OTest uses 4.
		return post("Order/Pay", "{" + session() + ",\"OrderId\":" + orderId + ",\"OrderType\":1,\"Channel\":\"wx\"}");
	}

	private static int coupons() throws Exception {
		return post("Coupon/GetUserCouponList", "{" + session() + "}").getAsJsonArray("Result").size();
	}

	/** 我的订单，等第一页；最新的在第一行 */
	private static MineOrderActivity openMine() throws Exception {
		final MineOrderActivity m = Robolectric.buildActivity(MineOrderActivity.class).setup().get();
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return list(m, R.id.lv_g).getAdapter().getCount() > 0;
			}
		});
		return m;
	}

	/** 支付页付款：Ping++ 替身答未付或（paid 时）已付 */
	private static PayTwoActivity payWith(Intent toPay, boolean paid) throws Exception {
		PayTwoActivity pay = Robolectric.buildActivity(PayTwoActivity.class, toPay).setup().get();
		pay.findViewById(R.id.ll_zfb).performClick();
		pay.findViewById(R.id.btn_pay).performClick();
		pingpp(pay, waitForStartForResult(pay), paid);
		return pay;
	}

	@Test
	public void cartLinesOrderedWithInvoiceShowUnpaidInMyOrders() throws Exception {
		OrdersXiangQingNotActivity form = checkout(7, 9);
		// 优惠券页拿到的是整单金额
		form.findViewById(R.id.rl_yhj).performClick();
		// compareTo ignores scale, so 268, 268.0 and 268.00 all match.
		assertEquals(0, new BigDecimal(268).compareTo(new BigDecimal(shadowOf(form).getNextStartedActivityForResult().intent.getStringExtra("Fmoney"))));
		form.findViewById(R.id.rl_l).performClick();
		((EditText) form.findViewById(R.id.et_orders_personal)).setText("上海某某公司");
		// 发票信息：不滚动直接确定
		form.findViewById(R.id.ll_xingxi).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling runs the work the dialog posts before the invoice label is read.
		shadowOf(form.getMainLooper()).idle();
		assertEquals("明细", text(form.getWindow().getDecorView(), R.id.tv_orders_lookup));
		Intent toPay = submit(form);
		assertEquals(268.0, toPay.getDoubleExtra("TotalPrice", 0), 0);
		// The new order number has 16 characters, and ordering removed product 7 from the server
		// cart.
		assertEquals(16, toPay.getStringExtra("orderNo").length());
		assertNull(inCart(7));

		MineOrderActivity m = openMine();
		View first = row(list(m, R.id.lv_g), 0);
		assertEquals("车载充气泵", text(first, R.id.tv_goods_title));
		assertEquals("未支付", text(first, R.id.tv_goods_pay));
		first.findViewById(R.id.ll_goods).performClick();
		final OrdersXiangQingNotPayActivity n = Robolectric.buildActivity(OrdersXiangQingNotPayActivity.class,
				shadowOf(m).getNextStartedActivityForResult().intent).setup().get();
		// The unpaid detail lists the two products ordered.
		waitForRows((ListView) n.findViewById(R.id.lv_not_order), 2);
		View v = n.getWindow().getDecorView();
		assertEquals(toPay.getStringExtra("orderNo"), text(v, R.id.tv_nopay_number));
		assertEquals("¥268.00", text(v, R.id.tv_orders_money));
		assertEquals("明细", text(v, R.id.tv_orders_personal));
		assertEquals("上海某某公司", text(v, R.id.tv_orders_lookup));
	}

	/** 我的订单 21 张：上拉取第二页接在后面（取不到时再上拉仍取第二页）；下拉时列表先清空 */
	@Test
	public void myOrdersPullUpAddsPageTwoEvenAfterAFailedPullAndPullDownEmptiesFirst() throws Exception {
		// A separate account, so the 21 orders made here fill one 20-row page and spill one order
		// onto page two.
		signIn("13800000044");
		for (int i = 0; i < 21; i++) {
			post("Order/CreateProductOrder", "{" + session() + ",\"ReciverName\":\"张三\",\"MobileNumber\":\"13900000003\",\"Address\":\"上海\",\"Items\":[{\"ProductId\":7,\"Quantity\":1}]}");
		}
		MineOrderActivity m = openMine();
		ListView lv = list(m, R.id.lv_g);
		View ptr = m.findViewById(R.id.lv_g);
		waitForRows(lv, 20);
		lv.setSelection(19);
		shadowOf(Looper.getMainLooper()).idle();
		// Offline, the page-two request fails with a toast; the next pull online must still ask
		// for page two and reach 21 rows.
		offline();
		pull(ptr, -300);
		waitUntil(() -> ShadowToast.showedToast("Connection refused"));
		online();
		pull(ptr, -300);
		waitForRows(lv, 21);
		lv.setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		pull(ptr, 300);
		// Pull-down empties the list at once, before page one comes back.
		assertEquals(0, lv.getCount());
		waitForRows(lv, 20);
	}

	@Test
	public void buyNowPicksACouponThatLowersTheTotal() throws Exception {
		GoodsShowActivity a = openGoods(1, 10);
		View r = row(goods(a), 2);
		// Plus raises row 2 to 2 units before buy-now; the final 368 is 2 × 199 = 398 less the 30
		// coupon.
		r.findViewById(R.id.iv_add).performClick();
		r.findViewById(R.id.bt_buy).performClick();
		OrdersXiangQingNotActivity form = Robolectric.buildActivity(OrdersXiangQingNotActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
		View v = form.getWindow().getDecorView();
		for (boolean use : new boolean[] { false, true }) {
			form.findViewById(R.id.rl_yhj).performClick();
			Intent toCoupons = waitForStartForResult(form);
			CouponListActivity c = Robolectric.buildActivity(CouponListActivity.class, toCoupons).setup().get();
			ListView lv = (ListView) c.findViewById(R.id.listView1);
			waitForRows(lv, coupons());
			for (int i = 0; i < lv.getCount(); i++) {
				// 过期的（满500）不列出；选满200减30的
				assertFalse("满500使用".equals(text(row(lv, i), R.id.tv_full)));
				// isFinishing stops a second matching coupon from being clicked after the first
				// click already closed the picker.
				if (use && "满200使用".equals(text(row(lv, i), R.id.tv_full)) && !c.isFinishing()) {
					row(lv, i).findViewById(R.id.ll_yhj).performClick();
				}
			}
			if (!use) {
				c.findViewById(R.id.btn_not).performClick();
				// Choosing no coupon returns couponid -1.
				assertEquals(-1, shadowOf(c).getResultIntent().getIntExtra("couponid", 0));
			}
			// Results are delivered by hand because each activity was built on its own.
			shadowOf(form).receiveResult(toCoupons, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
			assertEquals(use ? "已选择30元优惠券" : "未使用", text(v, R.id.tv_y));
		}
		assertEquals(368.0, submit(form).getDoubleExtra("TotalPrice", 0), 0);
	}

	@Test
	public void unpaidPaymentLeavesTheOrderUnpaid() throws Exception {
		Intent toPay = submit(checkout(8));
		PayTwoActivity pay = payWith(toPay, false);
		// The pay page prints the total as a double, so 69 reads 69.0.
		assertEquals("¥ 69.0元", text(pay.getWindow().getDecorView(), R.id.tv_orderMoney));
		// Drains every started Intent; none may open the paid-order detail.
		for (Intent i; (i = shadowOf(pay).getNextStartedActivity()) != null;) {
			assertFalse(OrdersXiangQingYesActivity.class.getName().equals(i.getComponent().getClassName()));
		}
		// The server still holds the order unpaid.
		assertFalse(detail(toPay.getIntExtra("OrderId", 0)).get("Paied").getAsBoolean());
	}

	@Test
	public void paidOrderOpensThePaidDetailAndCannotBePaidOrCancelledAgain() throws Exception {
		OrdersXiangQingNotActivity form = checkout(10);
		Intent toPay = submit(form);
		int id = toPay.getIntExtra("OrderId", 0);
		PayTwoActivity pay = payWith(toPay, true);
		Intent toDetail = waitForStartOf(pay, OrdersXiangQingYesActivity.class);
		assertEquals(id, toDetail.getIntExtra("OrderId", 0));
		// A successful payment also finishes the order form that led to the pay page.
		assertTrue(form.isFinishing());
		final OrdersXiangQingYesActivity d = Robolectric.buildActivity(OrdersXiangQingYesActivity.class, toDetail).setup().get();
		waitForRows((ListView) d.findViewById(R.id.lv_order_yes), 1);
		assertEquals("¥79.00", text(d.getWindow().getDecorView(), R.id.tv_orders_yes_money));
		assertEquals(detail(id).get("PaiedTime").getAsString(), text(d.getWindow().getDecorView(), R.id.tv_orders_yes_time));
		assertEquals("支付宝", detail(id).get("PayWay").getAsString());

		assertEquals("订单已支付", pay(id).get("Message").getAsString());
		// Once paid, the order can't be paid again and cancelling returns status 1005; another
		// account is told it does not exist.
		assertEquals(1005, post("Order/CancelOrder", "{" + session() + ",\"OrderId\":" + id + "}").get("StatusCode").getAsInt());
		signIn("13800000041");
		assertEquals("订单不存在", pay(id).get("Message").getAsString());
	}

	@Test
	public void cancellingAnUnpaidOrderGivesTheCouponBack() throws Exception {
		int before = coupons();
		JsonObject created = post("Order/CreateProductOrder", "{" + session() + ",\"ReciverName\":\"张三\",\"MobileNumber\":\"13900000003\","
				+ "\"Address\":\"上海\",\"CouponId\":1,\"Items\":[{\"ProductId\":3,\"Quantity\":1}]}").getAsJsonObject("Result");
		// Coupon 1 on product 3 gives a total of 189.00, and the coupon leaves the user's list
		// while the order holds it.
		assertEquals("189.00", created.get("TotalPrice").getAsString());
		assertEquals(before - 1, coupons());
		MineOrderActivity m = openMine();
		row(list(m, R.id.lv_g), 0).findViewById(R.id.ll_goods).performClick();
		Intent toDetail = shadowOf(m).getNextStartedActivityForResult().intent;
		OrdersXiangQingNotPayActivity n = Robolectric.buildActivity(OrdersXiangQingNotPayActivity.class, toDetail).setup().get();
		waitForRows((ListView) n.findViewById(R.id.lv_not_order), 1);
		n.findViewById(R.id.btn_cancel).performClick();
		waitForToast("订单已取消");
		// Result code 114 tells the order list that the order was cancelled; the coupon count is
		// then back to its starting value.
		assertEquals(114, shadowOf(n).getResultCode());
		assertEquals(before, coupons());
		// The cancelled order is absent from the server listing queried here.
		for (JsonElement e : post("Order/ProductOrderList", "{" + session() + ",\"state\":999}").getAsJsonObject("Result").getAsJsonArray("Items")) {
			assertFalse(e.getAsJsonObject().get("OrderId").getAsInt() == created.get("OrderId").getAsInt());
		}
	}

	@Test
	public void loggedOutMyOrdersOpensLoginAndCloses() {
		App.getInstance().setUID(-1);
		MineOrderActivity m = Robolectric.buildActivity(MineOrderActivity.class).setup().get();
		assertEquals(LoginActivity.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
		assertTrue(m.isFinishing());
	}

	@Test
	public void formChecksNameElevenDigitPhoneAndAddress() throws Exception {
		CarEntity c = new CarEntity();
		c.ProductId = 11;
		c.Price = new BigDecimal("29.00");
		c.Quantity = 1;
		ArrayList<CarEntity> cars = new ArrayList<CarEntity>();
		cars.add(c);
		// Checking the inputs needs only a bare cart line, without name or image.
		Activity form = Robolectric.buildActivity(OrdersXiangQingNotActivity.class, new Intent().putExtra("cars", cars).putExtra("amount", "29.00")).setup().get();
		String[][] cases = { { "", "13900000003", "上海", "收件人必填，请输入真实姓名！" }, { "张三", "1390000000", "上海", "手机号必填！" },
				{ "张三", "13900000003", "", "收货地址必填！" } };
		// Each case gives name, phone and address plus the toast expected; one form is filled
		// again for every case.
		for (String[] k : cases) {
			fill(form, k[0], k[1], k[2]);
			assertEquals(k[3], ShadowToast.getTextOfLatestToast());
		}
		// None of the three invalid submits started a page.
		assertNull(shadowOf(form).getNextStartedActivity());
	}

	@Test
	public void paidGiftPackGrantsItsCouponsAndReturnsToTheCategory() throws Exception {
		int before = coupons();
		GoodsShowActivity a = openGoods(1, 10);
		ListView gifts = (ListView) a.findViewById(R.id.lv_gift);
		waitForRows(gifts, 1);
		row(gifts, 0).findViewById(R.id.bt_buy1).performClick();
		Intent toPay = shadowOf(a).getNextStartedActivity();
		// A gift pack goes straight to the pay page with a negative OrderId rather than one
		// created on the server.
		assertEquals(-3, toPay.getIntExtra("OrderId", 0));
		// After payment the pay page returns to category 1 by its id and name, and the pack grants
		// two coupons.
		Intent back = waitForStartOf(payWith(toPay, true), GoodsShowActivity.class);
		assertEquals(1, back.getIntExtra("id", 0));
		assertEquals("车载电器", back.getStringExtra("Name"));
		assertEquals(before + 2, coupons());
	}
}
