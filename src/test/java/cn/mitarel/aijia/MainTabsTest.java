/*
 * Drives MainActivity's tabs against the stub server as the seeded user PHONE, who is signed in
 * before every test. Screens are opened with the selectedFragmentIndex extra: 0 for home, 2 for
 * cart and 4 for me, as used here. Lists fill asynchronously, so the tests wait on conditions such
 * as an exact adapter row count before asserting. call and cart query the server directly with the
 * current UID and Token, so changes made through the UI can be confirmed server-side. host and
 * leave put a lone fragment into a bare FragmentActivity and remove it, to test replies that
 * arrive after the user has left.
 */
package cn.mitarel.aijia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.net.URL;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import cn.mitarel.aijia.ac.FoundXQActivity;
import cn.mitarel.aijia.ac.GuardMessageContentActivity;
import cn.mitarel.aijia.app.App;
import cn.mitarel.aijia.entity.CarEntity;
import cn.mitarel.aijia.fragment.IndexFragment;
import cn.mitarel.aijia.fragment.MeFragment;
import cn.mitarel.aijia.login.LoginActivity;

public class MainTabsTest extends AppTestCase {

	/** 主界面用的用户：种子数据中有购物车和守护消息 */
	private static final String PHONE = "13800000050";

	@Before
	public void logIn() throws Exception {
		signIn(PHONE);
	}

	/**
	 * Each call builds a new MainActivity through setup, which runs create, start and resume. The
	 * tab index goes in the same extra that the logout flow later sends back.
	 */
	private static ActivityController<MainActivity> open(int tab) {
		Intent intent = new Intent();
		intent.putExtra("selectedFragmentIndex", tab);
		return Robolectric.buildActivity(MainActivity.class, intent).setup();
	}

	private static String text(MainActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** 等到列表有 count 行（标签页在切换后才建立），返回该列表 */
	private static ListView waitForRows(final MainActivity a, final int id, final int count) throws Exception {
		final ListView[] lv = new ListView[1];
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				View v = a.findViewById(id);
				// The id may name a PullToRefreshListView wrapper or a plain ListView; the
				// wrapper's inner list is the one holding the adapter. The one-element array lets
				// the anonymous Callable hand the found list back to the method.
				lv[0] = v instanceof PullToRefreshListView ? ((PullToRefreshListView) v).getRefreshableView() : (ListView) v;
				// The null checks cover a tab whose view or adapter is not built yet. The count
				// must match exactly, so a list that overshoots keeps the wait going.
				return lv[0] != null && lv[0].getAdapter() != null && lv[0].getAdapter().getCount() == count;
			}
		});
		return lv[0];
	}

	/** 购物车底部的合计 */
	private static BigDecimal amount(MainActivity a) {
		// Searching from bt_pay's parent confines the lookup of tv_amount to the bar that holds
		// the pay button, not the whole window.
		View bar = (View) a.findViewById(R.id.bt_pay).getParent();
		// The trimmed text is parsed as a BigDecimal, so the tests compare with compareTo and
		// signum. Non-numeric text would throw NumberFormatException.
		return new BigDecimal(((TextView) bar.findViewById(R.id.tv_amount)).getText().toString().trim());
	}

	/** 直接问服务器（当前用户） */
	private static JsonElement call(String path) throws Exception {
		// The query uses the UID and Token the app holds right now, so it sees the server state of
		// whoever is signed in. The reply's Result member is returned whatever its JSON type.
		URL url = new URL("https://api.shop-app.example/api/" + path + "?UID=" + App.getInstance().getUID() + "&Token=" + App.getInstance().getToken());
		return JsonParser.parseReader(new InputStreamReader(url.openStream(), "UTF-8")).getAsJsonObject().get("Result");
	}

	/** 购物车里当前用户的商品 */
	private static JsonArray cart() throws Exception {
		return call("Car/List").getAsJsonArray();
	}

	@Test
	public void homeTabShowsCityBannersAndRecommendationsAndItsTilesOpenTheirScreens() throws Exception {
		final MainActivity a = open(0).get();
		final LinearLayout dots = (LinearLayout) a.findViewById(R.id.dotViewLayout);
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Both the two banner dots and the city label must be present before the test goes
				// on. The city is then also checked against App's selected city.
				return dots.getChildCount() == 2 && "广州市".equals(text(a, R.id.TVchengshi));
			}
		});
		waitForRows(a, R.id.bannerListlv, 3);
		assertTrue(dots.getChildAt(0).isEnabled());
		assertEquals("广州市", App.getInstance().getSelectedCity());
		// tiles and screens are parallel arrays: clicking tiles[i] must start an activity whose
		// class name ends with screens[i]. getNextStartedActivity removes each intent from the
		// queue, so every click is matched to its own start.
		int[] tiles = { R.id.zhinenghulian, R.id.weizhangchaxun, R.id.yangchebaodian, R.id.jiayouzhan, R.id.tingchechang,
				R.id.xiche, R.id.jiuyuan, R.id.shishilukuang, R.id.teyueshanghu };
		String[] screens = { "ZhiNengInternetActivity2", "WeiZhangChaXunActivity", "KeepCarNewsActivity", "JiaYouZhanActivity",
				"TingCheChangActivity", "XiCheActivity", "HelpActivity", "ShiShiLuKuangActivity", "SpecialSHActivity" };
		for (int i = 0; i < tiles.length; i++) {
			a.findViewById(tiles[i]).performClick();
			assertTrue(shadowOf(a).getNextStartedActivity().getComponent().getClassName().endsWith("." + screens[i]));
		}
		// The scan icon starts its screen for a result, so the intent is read from the for-result
		// queue instead.
		a.findViewById(R.id.IVshaomiao).performClick();
		assertTrue(shadowOf(a).getNextStartedActivityForResult().intent.getComponent().getClassName().endsWith(".CaptureActivity"));
	}

	/** 首页的视图重建后轮播图、圆点和推荐位各一份；视图销毁后轮播停止 */
	@Test
	public void homeViewRebuiltShowsEachBannerOnceAndTheOldCarouselStops() throws Exception {
		MainActivity a = open(0).get();
		ViewPager pager = (ViewPager) a.findViewById(R.id.bannerViewPagerId);
		waitUntil(() -> ((LinearLayout) a.findViewById(R.id.dotViewLayout)).getChildCount() == 2);
		FragmentManager fm = a.getSupportFragmentManager();
		Fragment home = fm.findFragmentById(R.id.fragment_container);
		// Detaching destroys the fragment's view but keeps the instance. The pager fetched above
		// belongs to the view that is now gone.
		fm.beginTransaction().detach(home).commit();
		fm.executePendingTransactions();
		int item = pager.getCurrentItem();
		// Advancing the main looper 20 seconds would move a running carousel. The unchanged
		// current item shows that the old carousel stopped.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
		assertEquals(item, pager.getCurrentItem());
		fm.beginTransaction().attach(home).commit();
		fm.executePendingTransactions();
		// After attach the views are rebuilt, so the dots and the list are looked up again rather
		// than reusing the detached ones.
		LinearLayout dots = (LinearLayout) a.findViewById(R.id.dotViewLayout);
		ListView lv = list(a, R.id.bannerListlv);
		// 推荐位到了时列表高度按行算好
		waitUntil(() -> dots.getChildCount() > 0 && lv.getLayoutParams().height >= 0);
		// Exactly two dots and three rows show that the rebuilt view did not add a second copy of
		// the banners or recommendations.
		assertEquals(2, dots.getChildCount());
		assertEquals(3, lv.getAdapter().getCount());
	}

	/** 标签页放进一个页面，返回该页面 */
	private static FragmentActivity host(Fragment tab) {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commit();
		host.getSupportFragmentManager().executePendingTransactions();
		return host;
	}

	/** 用户离开：标签页随即移除，它的请求还没有回答 */
	private static void leave(FragmentActivity host, Fragment tab) {
		host.getSupportFragmentManager().beginTransaction().remove(tab).commit();
		host.getSupportFragmentManager().executePendingTransactions();
	}

	/** 离开首页后才到的回答：推荐位和轮播图照常收下，推荐位取不到时照常提示 */
	@Test
	public void homeRepliesArrivingAfterLeavingAreTakenQuietly() throws Exception {
		Fragment home = new IndexFragment();
		FragmentActivity a = host(home);
		LinearLayout dots = (LinearLayout) a.findViewById(R.id.dotViewLayout);
		ListView lv = list(a, R.id.bannerListlv);
		leave(a, home);
		// With the fragment already removed, its replies must still fill the views taken earlier.
		// A layout height of zero or more means the list was sized from its rows, since
		// WRAP_CONTENT and MATCH_PARENT are negative.
		waitUntil(() -> dots.getChildCount() == 2 && lv.getLayoutParams().height >= 0);
		// A second fresh fragment is then added and removed at once after offline(). Its failed
		// request must still raise the onError toast.
		offline();
		home = new IndexFragment();
		leave(host(home), home);
		// The expected text ends in a space and a newline, and equals compares the toast text
		// exactly.
		waitUntil(() -> "onError \n".equals(ShadowToast.getTextOfLatestToast()));
	}

	/** 首页扫描得到的结果交回首页 */
	private static void scan(MainActivity a, String result) {
		a.findViewById(R.id.rl_shaomiao).performClick();
		Intent data = new Intent();
		data.putExtra("result", result);
		// receiveResult delivers the given result as if the capture screen had finished with
		// RESULT_OK and the result extra.
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, data);
	}

	@Test
	public void scanningAnAdChecksInAndOpensItsPage() throws Exception {
		final MainActivity a = open(0).get();
		// A numeric code is expected to lead to opening the ad page with ACTION_VIEW. The wait
		// only peeks, so the intent is still queued for the getNextStartedActivity that follows.
		scan(a, "2");
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				Intent next = shadowOf(a).peekNextStartedActivity();
				return next != null && "http://app.api.carhome.example/ad/2.html".equals(next.getDataString());
			}
		});
		assertEquals(Intent.ACTION_VIEW, shadowOf(a).getNextStartedActivity().getAction());
		// A non-numeric result is answered with a toast straight away, with no wait.
		scan(a, "不是数字");
		assertEquals("无效的二维码", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void foundTabListsArticlesAndOpensOne() throws Exception {
		MainActivity a = open(0).get();
		a.findViewById(R.id.btn_main_fragment_faxian).performClick();
		ListView lv = waitForRows(a, R.id.lv_found, 3);
		// getView with a null convertView inflates a fresh row that carries the adapter's own
		// click listeners.
		View row = lv.getAdapter().getView(0, null, lv);
		assertEquals("冬季用车注意事项", ((TextView) row.findViewById(R.id.tv_msg)).getText().toString());
		row.findViewById(R.id.ll_found).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(FoundXQActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("http://app.api.carhome.example/Page/Event", next.getStringExtra("url"));
		// 下拉刷新：列表先清空，再取回第一页
		pull(a.findViewById(R.id.lv_found), 300);
		// Right after the pull the list is already empty; waitForRows then sees the three rows of
		// the first page come back.
		assertEquals(0, lv.getCount());
		waitForRows(lv, 3);
	}

	@Test
	public void cartSelectAllQuantityDeleteAndCheckout() throws Exception {
		final MainActivity a = open(2).get();
		// The seeded cart has two rows, and the opening total of 236 means both start out
		// selected.
		ListView lv = waitForRows(a, R.id.lv_goods, 2);
		assertEquals(0, amount(a).compareTo(new BigDecimal("236")));
		// 全不选：合计为 0，结算时提示
		CheckBox all = (CheckBox) a.findViewById(R.id.cb_check);
		// Unchecking select-all must bring the total to zero. Checkout is then refused with a
		// toast, and no activity is started.
		all.setChecked(false);
		assertEquals(0, amount(a).signum());
		a.findViewById(R.id.bt_pay).performClick();
		assertEquals("请选择商品购买", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(a).getNextStartedActivity());
		all.setChecked(true);
		// 第二件（数量 1）点减号：减号停用；这一行复用给第一件（数量 2）时减号可用
		View second = lv.getAdapter().getView(1, null, lv);
		second.findViewById(R.id.iv_cut).performClick();
		assertTrue(lv.getAdapter().getView(0, second, lv).findViewById(R.id.iv_cut).isEnabled());
		// 第一件加一：合计变化，服务器记下新数量
		View row = lv.getAdapter().getView(0, null, lv);
		// Adding one to the first item raises the total from 236 to 275, so that item costs 275 -
		// 236 = 39. Its server quantity is polled until it goes from 2 to 3.
		row.findViewById(R.id.iv_add).performClick();
		assertEquals(0, amount(a).compareTo(new BigDecimal("275")));
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				return cart().get(0).getAsJsonObject().get("Quantity").getAsInt() == 3;
			}
		});
		// 结算：选中的商品带到订单页
		a.findViewById(R.id.bt_pay).performClick();
		// Both items are selected again at this point. They are passed to the order screen as a
		// serializable list in the cars extra.
		Intent order = shadowOf(a).getNextStartedActivity();
		assertTrue(order.getComponent().getClassName().endsWith(".OrdersXiangQingNotActivity"));
		@SuppressWarnings("unchecked")
		List<CarEntity> cars = (List<CarEntity>) order.getSerializableExtra("cars");
		assertEquals(2, cars.size());
		// 只选第二件后删除：服务器的购物车只剩第一件
		lv.getAdapter().getView(0, null, lv).findViewById(R.id.ll_check).performClick();
		a.findViewById(R.id.title_right).performClick();
		waitForRows(a, R.id.lv_goods, 1);
		assertEquals(1, cart().size());
	}

	@Test
	public void readingGuardMessagesClearsTheRedDot() throws Exception {
		final MainActivity a = open(0).get();
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The seeded user has unread guard messages, so the wait ends once the red dot
				// xhd1 turns visible.
				return a.findViewById(R.id.xhd1).getVisibility() == View.VISIBLE;
			}
		});
		a.findViewById(R.id.btn_main_fragment_xiaoxi).performClick();
		// Switching to the message tab shows system messages in lv1, and the first row's text is
		// checked.
		ListView sys = waitForRows(a, R.id.lv1, 2);
		assertEquals("您的订单已发货，请注意查收。", ((TextView) sys.getAdapter().getView(0, null, sys).findViewById(R.id.sysMessageText)).getText().toString());
		// 下拉刷新或再点“系统消息”：列表先清空，再取回
		pull(a.findViewById(R.id.lv1), 300);
		// Both pull-to-refresh and clicking xitongxiaoxi clear the list at once, before the
		// refetch fills it again.
		assertEquals(0, sys.getCount());
		waitForRows(sys, 2);
		a.findViewById(R.id.xitongxiaoxi).performClick();
		assertEquals(0, sys.getCount());
		waitForRows(sys, 2);
		waitForRows(a, R.id.lv2, 2);
		a.findViewById(R.id.shouweixiaoxi).performClick();
		ListView guard = waitForRows(a, R.id.lv2, 2);
		for (int i = 0; i < 2; i++) {
			// Each click on a guard row should open its content screen. The start is peeked during
			// the wait and then consumed, so the next iteration's wait can only match its own
			// start.
			guard.getAdapter().getView(i, null, guard).performClick();
			waitUntil(new Callable<Boolean>() {
				@Override
				public Boolean call() {
					Intent next = shadowOf(a).peekNextStartedActivity();
					return next != null && GuardMessageContentActivity.class.getName().equals(next.getComponent().getClassName());
				}
			});
			shadowOf(a).getNextStartedActivity();
		}
		// The server's unread count must drop to zero after both messages are opened. postxx is
		// then called directly, after which the dot turns INVISIBLE and App's getReaded returns 0.
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				return MainTabsTest.call("Notify/GuardNotifyUnread").getAsInt() == 0;
			}
		});
		a.postxx();
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return a.findViewById(R.id.xhd1).getVisibility() == View.INVISIBLE;
			}
		});
		assertEquals(0, App.getInstance().getReaded());
	}

	@Test
	public void logOutFromMeLandsOnTheLoggedOutMeTab() throws Exception {
		ActivityController<MainActivity> c = open(4);
		final MainActivity a = c.get();
		assertEquals("车主小周", text(a, R.id.tv_mename));
		assertEquals("安全第一", text(a, R.id.tv_jies));
		// While signed in, the Me tab shows the seeded profile and a visible logout button.
		assertEquals(View.VISIBLE, a.findViewById(R.id.btn_out).getVisibility());
		assertEquals("v 1.0", text(a, R.id.tv_app_version));
		// 版本检查：服务器的版本与安装的相同
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The click is repeated inside the condition because the version reply may not be
				// in by the first click. The wait ends on the no-update toast.
				a.findViewById(R.id.ll_version).performClick();
				return a.getString(R.string.soft_update_no).equals(ShadowToast.getTextOfLatestToast());
			}
		});
		a.findViewById(R.id.btn_out).performClick();
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Logout counts as done once App's UID reads -1.
				return App.getInstance().getUID() == -1;
			}
		});
		// Logout restarts MainActivity on tab 4. Feeding that intent to the same controller
		// through newIntent, pause and resume shows the logged-out state in the existing activity.
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(4, next.getIntExtra("selectedFragmentIndex", 0));
		c.newIntent(next).pause().resume();
		assertEquals("请登录!", text(a, R.id.tv_mename));
		assertEquals(View.GONE, a.findViewById(R.id.btn_out).getVisibility());
		// Once logged out, tapping the name row starts LoginActivity.
		a.findViewById(R.id.rl_name).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	/** 退出登录的回答在离开“我的”之后才到：照样退出，不再打开主界面 */
	@Test
	public void logOutReplyAfterLeavingStillLogsOut() throws Exception {
		Fragment me = new MeFragment();
		FragmentActivity a = host(me);
		// The click and the removal both happen before the reply can arrive. The reply must still
		// clear the UID, and no activity may be started from the bare host.
		a.findViewById(R.id.btn_out).performClick();
		leave(a, me);
		waitUntil(() -> App.getInstance().getUID() == -1);
		assertEquals(null, shadowOf(a).getNextStartedActivity());
	}
}
