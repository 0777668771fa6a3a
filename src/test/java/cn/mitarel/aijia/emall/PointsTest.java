/*
 * Drives the points screens against the HTTP backend: each test signs in, opens
 * AccountIntegralActivity or IntegralMallActivity under Robolectric, and compares what the views
 * show with what the server reports. The helpers build on one another: call() fetches the Result
 * element for the current session, balance() and record() read from it, openAccount() waits for
 * the balance and first page to load, and assertRecord() matches one list row to one server
 * record. The exchange tests change server state, so their expectations are taken relative to a
 * balance read just before the exchange.
 */
package cn.mitarel.aijia.emall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.InputStreamReader;
import java.net.URL;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import cn.mitarel.aijia.AppTestCase;
import cn.mitarel.aijia.R;
import cn.mitarel.aijia.app.App;
import cn.mitarel.aijia.entity.InteralMallEntity;
import cn.mitarel.aijia.login.LoginActivity;

/**
 * 积分：账户积分与明细（分页）、积分商城兑换
 */
public class PointsTest extends AppTestCase {

	/**
	 * Runs before every test, so each starts with a session; loggedOutOpensLogin clears it again
	 * by resetting the UID.
	 */
	@Before
	public void logIn() throws Exception {
		signIn("13800000001");
	}

	/** 直接问服务器（当前用户） */
	private static JsonElement call(String path) throws Exception {
		// path must already end in '?' or '&' because uid and token are appended directly, e.g.
		// "Credit/GetCurrent?" becomes Credit/GetCurrent?uid=…&token=…; the session is read from
		// App at call time.
		URL url = new URL("http://api.shop-app.example/api/" + path + "uid=" + App.getInstance().getUID()
				+ "&token=" + App.getInstance().getToken());
		// Only the Result member of the response object is returned, and the caller decides its
		// shape (an int, or an object with Items and Total).
		return JsonParser.parseReader(new InputStreamReader(url.openStream(), "UTF-8")).getAsJsonObject().get("Result");
	}

	private static int balance() throws Exception {
		// Read from the server directly rather than from the screen, so assertions compare the UI
		// against an independent source.
		return call("Credit/GetCurrent?").getAsInt();
	}

	/** 明细第 page 页的第 i 条（新的在前） */
	private static JsonObject record(int page, int i) throws Exception {
		// pageSize is fixed at 10, the same page size the screen is waited on for; i is zero-based
		// within the page, so record(2, 0) is the eleventh newest record overall.
		return call("Credit/List?page=" + page + "&pageSize=10&").getAsJsonObject().getAsJsonArray("Items").get(i).getAsJsonObject();
	}

	/** 打开账户积分，等余额和第一页明细 */
	private static AccountIntegralActivity openAccount() throws Exception {
		// setup() runs the lifecycle up to resume, so the screen's requests start here; balance
		// and rows arrive asynchronously, hence the two waits.
		final AccountIntegralActivity a = Robolectric.buildActivity(AccountIntegralActivity.class).setup().get();
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// A non-empty balance text is the sign that the balance request has completed.
				return text(a.getWindow().getDecorView(), R.id.tv_current_integral).length() > 0;
			}
		});
		// Waiting for ten rows means these tests need an account with at least ten records.
		waitForRows(list(a, R.id.iv_integral_record), 10);
		return a;
	}

	/** 一行明细与服务器的一条记录相符：原因、带符号的积分、到分钟的时间 */
	private static void assertRecord(JsonObject e, View row) {
		assertEquals(e.get("Reason").getAsString(), text(row, R.id.tv_title));
		int credits = e.get("ChangedCredits").getAsInt();
		// Positive changes get a '+' added while negative ones already carry '-', e.g. 20 shows as
		// "+20" and -150 as "-150"; zero shows as "0".
		assertEquals((credits > 0 ? "+" : "") + credits, text(row, R.id.tv_jifeng));
		// The first 16 characters of yyyy-MM-ddTHH:mm:ss with T replaced give yyyy-MM-dd HH:mm,
		// the minute precision the row displays.
		assertEquals(e.get("ChangeTime").getAsString().substring(0, 16).replace('T', ' '), text(row, R.id.tv_time));
	}

	@Test
	public void showsBalanceAndNewestRecordsFirst() throws Exception {
		AccountIntegralActivity a = openAccount();
		assertEquals(String.valueOf(balance()), text(a.getWindow().getDecorView(), R.id.tv_current_integral));
		ListView lv = list(a, R.id.iv_integral_record);
		assertRecord(record(1, 0), row(lv, 0));
		// Plain string comparison works as time order because the format is fixed-width and
		// zero-padded; newest-first means row 0 is not earlier than row 9.
		assertTrue(text(row(lv, 0), R.id.tv_time).compareTo(text(row(lv, 9), R.id.tv_time)) >= 0);
	}

	@Test
	public void pullUpLoadsTheNextPageAndPullDownStartsOver() throws Exception {
		AccountIntegralActivity a = openAccount();
		PullToRefreshListView ptr = (PullToRefreshListView) a.findViewById(R.id.iv_integral_record);
		ListView lv = ptr.getRefreshableView();
		// Scrolls to the last loaded row and idles the main looper so the scroll is applied before
		// the pull starts.
		lv.setSelection(9);
		shadowOf(a.getMainLooper()).idle();
		// -300 pulls up to load the next page; the 300 below pulls down to refresh.
		pull(ptr, -300);
		// Total comes from an unpaged request so the expected count also covers accounts with
		// fewer than 20 records, e.g. a Total of 14 waits for 14 rows.
		int total = call("Credit/List?").getAsJsonObject().get("Total").getAsInt();
		waitForRows(lv, Math.min(20, total));
		// Row 10 is the first row of the second page.
		assertRecord(record(2, 0), row(lv, 10));

		lv.setSelection(0);
		shadowOf(a.getMainLooper()).idle();
		pull(ptr, 300);
		// Refreshing drops the extra page, so the list is back to ten rows starting with the
		// newest record.
		waitForRows(lv, 10);
		assertRecord(record(1, 0), row(lv, 0));
	}

	@Test
	public void loggedOutOpensLogin() {
		// A UID of -1 marks the session as logged out, overriding the @Before sign-in.
		App.getInstance().setUID(-1);
		AccountIntegralActivity a = Robolectric.buildActivity(AccountIntegralActivity.class).setup().get();
		assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertTrue(a.isFinishing());
	}

	/** 在积分商城点某件商品的兑换并确认，等提示 */
	private static void exchange(String name, final String toast) throws Exception {
		IntegralMallActivity m = Robolectric.buildActivity(IntegralMallActivity.class).setup().get();
		ListView lv = list(m, R.id.lv_integral);
		// Waits for the server's full Total, so the mall is expected to show every product on one
		// screen.
		waitForRows(lv, call("CreditMall/List?").getAsJsonObject().get("Total").getAsInt());
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			// Matches by the adapter item's ProductName; if nothing matches, no exchange dialog is
			// opened by this call before the confirmation below.
			if (((InteralMallEntity) lv.getAdapter().getItem(i)).ProductName.equals(name)) {
				View r = row(lv, i);
				assertEquals(name, text(r, R.id.tv_title));
				r.findViewById(R.id.btn_inchange).performClick();
			}
		}
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The toast text is the only outcome checked here; success and refusal differ only
				// in its wording.
				return toast.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	@Test
	public void exchangeSpendsPointsAndShowsInHistory() throws Exception {
		int before = balance();
		exchange("车载手机支架", "兑换成功");
		AccountIntegralActivity a = openAccount();
		// The test expects this product to cost 150 points, so the balance drops by exactly that
		// and the newest record is the exchange itself.
		assertEquals(String.valueOf(before - 150), text(a.getWindow().getDecorView(), R.id.tv_current_integral));
		View first = row(list(a, R.id.iv_integral_record), 0);
		assertEquals("兑换车载手机支架", text(first, R.id.tv_title));
		assertEquals("-150", text(first, R.id.tv_jifeng));
	}

	@Test
	public void exchangeWithTooFewPointsIsRefused() throws Exception {
		int before = balance();
		exchange("行车记录仪", "积分不足");
		// A refused exchange must leave the balance unchanged, checked on the server rather than
		// on the screen.
		assertEquals(before, balance());
	}
}
