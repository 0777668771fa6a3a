/*
 * Opens screens reached from the home tab under Robolectric against the stub server. It checks
 * their list rows, what their clicks start and the pages their WebViews load. Lists fill from
 * server replies, so each test waits on a row count or a toast before asserting. The offline and
 * online calls make a pull fail and then succeed again.
 */
package cn.mitarel.aijia.ac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import cn.mitarel.aijia.AppTestCase;
import cn.mitarel.aijia.R;
import cn.mitarel.aijia.app.App;
import cn.mitarel.aijia.entity.res.GuardNews;
import cn.mitarel.aijia.entity.res.SysNew;

/**
 * 首页打开的页面：救援电话、养车宝典、特约商户、网页、消息内容
 */
public class HomeScreensTest extends AppTestCase {

	/** 网页页面载入的地址上的网页 */
	private static String page(Activity a, int wv) throws Exception {
		InputStream in = new URL(shadowOf((WebView) a.findViewById(wv)).getLastLoadedUrl()).openStream();
		// The \A delimiter matches only at the start of input, so next() returns the whole body as
		// one token. An empty body throws NoSuchElementException.
		return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
	}

	@Test
	public void helpListsNumbersAndTapDials() throws Exception {
		HelpActivity a = Robolectric.buildActivity(HelpActivity.class).setup().get();
		ListView lv = list(a, R.id.lv_help);
		waitForRows(lv, 5);
		View r = row(lv, 0);
		assertEquals("高速公路报警救援", text(r, R.id.tv_help_name));
		assertEquals("12122", text(r, R.id.tv_help_phone));
		r.performClick();
		// A row tap starts ACTION_DIAL with a tel: URI for that number, which opens the dialer
		// without placing a call.
		Intent dial = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:12122", dial.getDataString());
	}

	@Test
	public void carNewsPagesNewestFirstAndOpensAnArticle() throws Exception {
		KeepCarNewsActivity a = Robolectric.buildActivity(KeepCarNewsActivity.class).setup().get();
		PullToRefreshListView ptr = (PullToRefreshListView) a.findViewById(R.id.lv_book);
		ListView lv = ptr.getRefreshableView();
		waitForRows(lv, 20);
		View first = row(lv, 0);
		assertEquals("涉水行车后的检查", text(first, R.id.tv_book_name));
		assertEquals("2016-06-22T09:00:00", text(first, R.id.tv_book_time));
		// 在底部上拉：第 2 页接在后面
		lv.setSelection(19);
		shadowOf(a.getMainLooper()).idle();
		pull(ptr, -300);
		waitForRows(lv, 22);
		assertEquals("夏季高温用车注意事项", text(row(lv, 21), R.id.tv_book_name));

		// first is the row view captured before paging; clicking it opens the first article. The
		// next started intent is used to build KeepCarNewsXQActivity, whose loaded page is fetched
		// and checked.
		first.performClick();
		Activity xq = Robolectric.buildActivity(KeepCarNewsXQActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
		assertEquals("养车宝典", text(xq.getWindow().getDecorView(), R.id.tv_title));
		assertTrue(page(xq, R.id.wv).contains("<h2>涉水行车后的检查</h2>"));
	}

	@Test
	public void carNewsFailedPullUpAsksItsPageAgainAndFailedRefreshEmptiesTheList() throws Exception {
		KeepCarNewsActivity a = Robolectric.buildActivity(KeepCarNewsActivity.class).setup().get();
		PullToRefreshListView ptr = (PullToRefreshListView) a.findViewById(R.id.lv_book);
		ListView lv = ptr.getRefreshableView();
		waitForRows(lv, 20);
		lv.setSelection(19);
		shadowOf(a.getMainLooper()).idle();
		offline();
		// Resetting the toasts first means the wait can only end on the new failure toast, not on
		// an older one.
		ShadowToast.reset();
		pull(ptr, -300);
		waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		online();
		// 再上拉：仍是第 2 页
		pull(ptr, -300);
		// The failed pull-up did not advance the page, so the retry still fetches page 2 and the
		// list goes from 20 to 22.
		waitForRows(lv, 22);
		assertEquals("夏季高温用车注意事项", text(row(lv, 21), R.id.tv_book_name));
		// 下拉失败：列表清空，列表控件不再留着旧行
		lv.setSelection(0);
		shadowOf(a.getMainLooper()).idle();
		offline();
		ShadowToast.reset();
		pull(ptr, 300);
		waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		// The failed pull-down leaves zero rows instead of the 22 shown before.
		assertEquals(0, lv.getCount());
	}

	@Test
	public void merchantsOfTheChosenCityOpenTheirDetail() throws Exception {
		// The city id is set before the screen starts, because it selects which merchants the list
		// shows.
		App.getInstance().setCityId(440100);
		SpecialSHActivity a = Robolectric.buildActivity(SpecialSHActivity.class).setup().get();
		ListView lv = list(a, R.id.lv_special);
		waitForRows(lv, 5);
		View r = row(lv, 0);
		assertEquals("天河快修养护中心", text(r, R.id.tv_name));
		assertEquals("广州市天河区天河路 101 号", text(r, R.id.tv_address));
		r.performClick();
		final Activity d = Robolectric.buildActivity(SpecialSHXQActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
		// The detail fields fill from a server reply, so the test waits for the phone text before
		// reading any of them.
		waitUntil(() -> text(d.getWindow().getDecorView(), R.id.tv_phone1).length() > 0);
		View v = d.getWindow().getDecorView();
		assertEquals("天河快修养护中心", text(v, R.id.tv_name));
		assertEquals("020-38880001", text(v, R.id.tv_phone1));
		assertTrue(text(v, R.id.tv_article).startsWith("提供小保养"));
	}

	@Test
	public void unknownMerchantShowsServerMessage() throws Exception {
		// An id with no merchant: the server's message appears as a toast and the name view stays
		// empty.
		Activity d = Robolectric.buildActivity(SpecialSHXQActivity.class, new Intent().putExtra("id", 999)).setup().get();
		waitUntil(() -> "商户不存在".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("", text(d.getWindow().getDecorView(), R.id.tv_name));
	}

	@Test
	public void webScreenShowsTitleAndLoadsThePage() throws Exception {
		// The title extra fills the title bar, and the url extra is what the WebView loads.
		Intent i = new Intent().putExtra("title", "发现详情页").putExtra("url", "http://app.api.carhome.example/Page/Coupon");
		Activity a = Robolectric.buildActivity(FoundXQActivity.class, i).setup().get();
		assertEquals("发现详情页", text(a.getWindow().getDecorView(), R.id.tv_title));
		assertTrue(page(a, R.id.wv).contains("<h2>新用户专享优惠券</h2>"));
	}

	@Test
	public void messageScreensShowTheMessageWithItsTime() {
		SysNew s = new SysNew();
		s.CreateTime = "2016-06-08T16:32:25";
		s.Message = "您的订单已发货";
		// The message objects travel in the name extra. The system screen joins time and message
		// with a blank line in one view, while the guard screen shows them in two separate views.
		Activity a = Robolectric.buildActivity(SysMessageContentActivity.class, new Intent().putExtra("name", s)).setup().get();
		assertEquals("2016-06-08T16:32:25\n\n您的订单已发货", text(a.getWindow().getDecorView(), R.id.textView1));
		GuardNews g = new GuardNews();
		g.CreateTime = "2016-06-09T08:00:00";
		g.Message = "车辆震动报警";
		Activity b = Robolectric.buildActivity(GuardMessageContentActivity.class, new Intent().putExtra("name", g)).setup().get();
		assertEquals("2016-06-09T08:00:00", text(b.getWindow().getDecorView(), R.id.contentTime));
		assertEquals("车辆震动报警", text(b.getWindow().getDecorView(), R.id.contentContent));
	}
}
