/*
 * Exercises the traffic-violation flow in Robolectric: choosing a city, looking up a plate,
 * ticking fines, paying, and the order list. Started activities are not launched automatically.
 * Each step therefore takes the next Intent from the shadow, builds that activity itself, and
 * passes its result back to the parent with receiveResult. chooseCity walks the two-level picker
 * and query fills the lookup form for Guangzhou. The tests then build on the payment screen that
 * query opens.
 */
package cn.mitarel.aijia.ac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import cn.mitarel.aijia.AppTestCase;
import cn.mitarel.aijia.R;
import cn.mitarel.aijia.app.App;
import cn.mitarel.aijia.fragment.JiaoFeiFragment;
import cn.mitarel.aijia.login.LoginActivity;
import cn.mitarel.aijia.wxapi.WXPayEntryActivity;

/**
 * 违章：选城市、查违章、选罚单下单支付、我的违章缴费订单
 */
public class WeiZhangTest extends AppTestCase {

	/** 经 CityActivity（省）→ CityTwoActivity（市）选城市，结果按应用的请求码一路交回查询页 */
	private static void chooseCity(WeiZhangChaXunActivity a, int province, int city) throws Exception {
		// ll1 is the city row on the lookup form; clicking it starts CityActivity.
		a.findViewById(R.id.ll1).performClick();
		Intent toCity = shadowOf(a).getNextStartedActivity();
		CityActivity c = Robolectric.buildActivity(CityActivity.class, toCity).setup().get();
		final ListView provinces = (ListView) c.findViewById(R.id.lv_city);
		// The province adapter is set asynchronously, so rows can only be clicked once it exists.
		waitUntil(() -> provinces.getAdapter() != null);
		row(provinces, province).findViewById(R.id.rl_city_all).performClick();
		Intent toTwo = shadowOf(c).getNextStartedActivity();
		CityTwoActivity t = Robolectric.buildActivity(CityTwoActivity.class, toTwo).setup().get();
		row((ListView) t.findViewById(R.id.lv_citytwo), city).findViewById(R.id.rl_citytwo_all).performClick();
		assertTrue(t.isFinishing());
		// Order matters: CityActivity must receive CityTwoActivity's result before it finishes and
		// has a result of its own to hand to the lookup page.
		shadowOf(c).receiveResult(toTwo, shadowOf(t).getResultCode(), shadowOf(t).getResultIntent());
		assertTrue(c.isFinishing());
		shadowOf(a).receiveResult(toCity, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
	}

	/** 广州查询一辆车，打开查到的缴费页 */
	private static WeiZhangJiaoFeiActivity query(String plate, String engine) throws Exception {
		final WeiZhangChaXunActivity a = Robolectric.buildActivity(WeiZhangChaXunActivity.class).setup().get();
		// Province 0, city 0 is Guangzhou, the city the seeded violations belong to.
		chooseCity(a, 0, 0);
		((EditText) a.findViewById(R.id.ETchePaiHao)).setText(plate);
		((EditText) a.findViewById(R.id.ETfaDongJiHao)).setText(engine);
		((EditText) a.findViewById(R.id.ETcheJiaHao)).setText("123456");
		a.findViewById(R.id.chaXun).performClick();
		// The lookup opens the next page only after its reply arrives. peek waits without
		// consuming the Intent, and getNextStartedActivity then takes it.
		waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
		return Robolectric.buildActivity(WeiZhangJiaoFeiActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
	}

	@Test
	public void chooseACitySetsItsPlatePrefixAndNumberRules() throws Exception {
		WeiZhangChaXunActivity a = Robolectric.buildActivity(WeiZhangChaXunActivity.class).setup().get();
		// City index 1 under province 0 is 深圳市. Choosing it sets the plate prefix and the per-city
		// hints for engine and frame numbers.
		chooseCity(a, 0, 1);
		assertEquals("深圳市", ((TextView) a.findViewById(R.id.tv2)).getText().toString());
		assertEquals("粤B", ((EditText) a.findViewById(R.id.ETchePaiHao)).getText().toString());
		assertEquals("该城市无需发动机号", ((EditText) a.findViewById(R.id.ETfaDongJiHao)).getHint().toString());
		assertEquals("请输入车架号后6位", ((EditText) a.findViewById(R.id.ETcheJiaHao)).getHint().toString());
	}

	@Test
	public void queryListsThePlatesViolationsInThatCity() throws Exception {
		WeiZhangJiaoFeiActivity j = query("粤a12345", "123456");
		// The plate was typed as "粤a12345" and is passed on upper-cased.
		assertEquals("粤A12345", j.getIntent().getStringExtra("chepai"));
		ListView lv = (ListView) j.findViewById(R.id.peccancyList);
		assertEquals(2, lv.getAdapter().getCount());
		View first = row(lv, 0);
		assertEquals("广州大道中与天河路交叉口", text(first, R.id.location));
		assertEquals("6", text(first, R.id.degree));
		assertEquals("200.0", text(first, R.id.count));
	}

	@Test
	public void plateWithoutViolationsSaysSo() throws Exception {
		// query still waits for and opens the next page in this case; only the toast is checked.
		query("粤A88888", "000111");
		assertEquals("该车牌无违章记录！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void queryNeedsACityAndTheCarsOwnNumbers() throws Exception {
		final WeiZhangChaXunActivity a = Robolectric.buildActivity(WeiZhangChaXunActivity.class).setup().get();
		((EditText) a.findViewById(R.id.ETchePaiHao)).setText("粤A12345");
		a.findViewById(R.id.chaXun).performClick();
		// The missing city is reported before anything is sent.
		assertEquals("请选择查询城市", ShadowToast.getTextOfLatestToast());
		chooseCity(a, 0, 0);
		((EditText) a.findViewById(R.id.ETfaDongJiHao)).setText("999999");
		((EditText) a.findViewById(R.id.ETcheJiaHao)).setText("123456");
		a.findViewById(R.id.chaXun).performClick();
		// The wrong engine number is only rejected after the reply, hence the wait. No result page
		// is started.
		waitUntil(() -> "发动机号或车架号不正确".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(null, shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void payChosenFinesThenSeeTheOrderInMyFineOrders() throws Exception {
		// The signed-in user is needed so the final submit goes to payment rather than to
		// LoginActivity.
		signIn("13800000001");
		final WeiZhangJiaoFeiActivity j = query("粤A12345", "123456");
		j.findViewById(R.id.RLZhiFuFangShi).performClick();
		Intent toPicker = shadowOf(j).getNextStartedActivity();
		ZhiFuFangShiActivity picker = Robolectric.buildActivity(ZhiFuFangShiActivity.class, toPicker).setup().get();
		picker.findViewById(R.id.weixin).performClick();
		// Returning the picker's result makes the payment page show the chosen method.
		shadowOf(j).receiveResult(toPicker, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		assertEquals("微信支付", ((TextView) j.findViewById(R.id.textView5)).getText().toString());

		row((ListView) j.findViewById(R.id.peccancyList), 1).findViewById(R.id.checkBox1).performClick();
		// Ticking only row 1 makes the total that fine alone, 150.0.
		assertEquals("150.0", ((TextView) j.findViewById(R.id.TVtotalmoney)).getText().toString());
		// The agreement box must be ticked, or submit only toasts.
		j.findViewById(R.id.cb_yue_du).performClick();
		j.findViewById(R.id.tijiaodingdan).performClick();
		waitUntil(() -> shadowOf(j).peekNextStartedActivity() != null);
		Intent pay = shadowOf(j).getNextStartedActivity();
		assertEquals(WXPayEntryActivity.class.getName(), pay.getComponent().getClassName());
		String charge = pay.getStringExtra("com.pingplusplus.android.PaymentActivity.CHARGE");
		// The charge amount 15000 is the 150.0 total times 100.
		assertTrue(charge, charge.contains("\"channel\":\"wx\"") && charge.contains("\"amount\":15000"));

		// 我的订单第二页签：新的订单在最前
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new JiaoFeiFragment()).commit();
		// Running the pending transaction synchronously makes the fragment's views exist before
		// findViewById.
		host.getSupportFragmentManager().executePendingTransactions();
		final ListView orders = (ListView) host.findViewById(android.R.id.list);
		waitUntil(() -> orders.getAdapter().getCount() > 0);
		View first = row(orders, 0);
		assertEquals("天河北路体育中心段", text(first, R.id.tv_place));
		assertEquals("0", text(first, R.id.tv_points));
		assertEquals("150", text(first, R.id.tv_fine));
		// The new order is unpaid because WXPayEntryActivity was only started, never run.
		assertEquals("未支付", text(first, R.id.tv_pay));
		// 下拉刷新：列表先清空
		pull(host.findViewById(R.id.lv_j), 300);
		// The count is read right after the pull, before any reload can fill the list again.
		assertEquals(0, orders.getCount());
	}

	@Test
	public void submitNeedsTheAgreementAFineAndALogin() throws Exception {
		// UID -1 makes the last submit open LoginActivity instead of paying.
		App.getInstance().setUID(-1);
		WeiZhangJiaoFeiActivity j = query("粤A12345", "123456");
		// Submit checks the agreement first, then that a fine is ticked, then the login. Each
		// click clears one check in that order.
		j.findViewById(R.id.tijiaodingdan).performClick();
		assertEquals("请先阅读服务使用协议", ShadowToast.getTextOfLatestToast());
		j.findViewById(R.id.cb_yue_du).performClick();
		j.findViewById(R.id.tijiaodingdan).performClick();
		assertEquals("请先勾选,再提交", ShadowToast.getTextOfLatestToast());
		row((ListView) j.findViewById(R.id.peccancyList), 0).findViewById(R.id.checkBox1).performClick();
		j.findViewById(R.id.tijiaodingdan).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(j).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void agreementTextAndArrowOpenTheAgreement() throws Exception {
		// No Intent is needed: the agreement links work without a lookup.
		WeiZhangJiaoFeiActivity j = Robolectric.buildActivity(WeiZhangJiaoFeiActivity.class).setup().get();
		j.findViewById(R.id.IVfuwyxieyi).performClick();
		assertEquals(WeiZhangXieYiActivity.class.getName(), shadowOf(j).getNextStartedActivity().getComponent().getClassName());
		j.findViewById(R.id.fuwuxieyi).performClick();
		final WeiZhangXieYiActivity x = Robolectric.buildActivity(WeiZhangXieYiActivity.class, shadowOf(j).getNextStartedActivity()).setup().get();
		final TextView tv = (TextView) x.findViewById(R.id.tv_weizhangxieyi);
		// The agreement text loads asynchronously, so the test waits for its known start.
		waitUntil(() -> tv.getText().toString().startsWith("违章代缴服务"));
	}
}
