/*
 * Base class for tests run with AppTestRunner. It offers helpers to cut the network for one test,
 * sign a seeded user in and copy that user's fields into App, pump the main looper until a
 * condition holds, read list rows and their text, and drive drag gestures. The network cut works
 * by replacing the JVM-wide default ProxySelector, and online puts the original back after every
 * test.
 */
package cn.mitarel.aijia;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.net.URL;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import cn.mitarel.aijia.app.App;

/**
 * 测试基类：替身服务器由 AppTestRunner 启动；应用的请求在 xUtils 线程上完成后回到主线程。
 */
@RunWith(AppTestRunner.class)
public abstract class AppTestCase {

	/**
	 * Captured when the class loads, before any test can replace it.
	 */
	private static final ProxySelector DIRECT = ProxySelector.getDefault();

	/** 断网：应用的请求都连不上（经一个没有监听的端口），测试结束时恢复 */
	protected static void offline() {
		ProxySelector.setDefault(new ProxySelector() {
			@Override
			public List<Proxy> select(URI uri) {
				// Every URI maps to one HTTP proxy, so every connection that consults the default
				// selector fails to connect.
				return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 9)));
			}

			@Override
			public void connectFailed(URI uri, SocketAddress sa, IOException e) {
			}
		});
	}

	@After
	public void online() {
		ProxySelector.setDefault(DIRECT);
	}

	/** 以种子数据中的用户（密码 123456）向服务器登录，应用记下 UID 与 Token；返回登录结果 */
	protected static JsonObject signIn(String phone) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://api.shop-app.example/api/User/Login").openConnection();
		c.setDoOutput(true);
		// setDoOutput turns the request into a POST carrying this form body.
		c.getOutputStream().write(("PhoneNumber=" + phone + "&Password=123456").getBytes("UTF-8"));
		// Reads the Result object of the JSON response; a missing field makes the following get
		// calls throw.
		JsonObject user = JsonParser.parseReader(new InputStreamReader(c.getInputStream(), "UTF-8")).getAsJsonObject().getAsJsonObject("Result");
		// These App fields are set so that later requests from the app run as this user.
		App.getInstance().setUID(user.get("UID").getAsInt());
		App.getInstance().setToken(user.get("Token").getAsString());
		App.getInstance().setUserName(user.get("UserName").getAsString());
		App.getInstance().setSignature(user.get("Signature").getAsString());
		App.getInstance().setWords(user.get("Words").getAsString());
		return user;
	}

	/** 运行主线程的消息，直到条件成立（最多 30 秒） */
	protected static void waitUntil(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 30000;
		while (true) {
			// idle runs every task posted to the main thread, including callbacks handed back from
			// xUtils threads.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			// On timeout, the assertion fails with the latest toast text so the failure shows what
			// the app reported.
			assertTrue("等待超时，最后的提示：" + ShadowToast.getTextOfLatestToast(), System.currentTimeMillis() < end);
			// The short sleep gives background threads time to post their results.
			Thread.sleep(20);
		}
	}

	/** 页面上的列表（下拉刷新控件里的列表或普通列表） */
	protected static ListView list(Activity a, int id) {
		View v = a.findViewById(id);
		// Unwraps a pull-to-refresh view to its inner ListView; any other view must itself be a
		// ListView, or the cast fails.
		return v instanceof PullToRefreshListView ? ((PullToRefreshListView) v).getRefreshableView() : (ListView) v;
	}

	protected static View row(ListView lv, int position) {
		// Builds a fresh row from the adapter rather than reading an on-screen child, so it also
		// works for rows that have not been laid out.
		return lv.getAdapter().getView(position, null, lv);
	}

	protected static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** 等列表有 count 行 */
	protected static void waitForRows(final ListView lv, final int count) throws Exception {
		// Waits for the exact count, so a list that grows past it keeps waiting until the timeout.
		waitUntil(() -> lv.getAdapter().getCount() == count);
	}

	/** 拖动手势（按下、六次移动、松开）：dy>0 下拉，dy<0 上拉 */
	protected static void pull(View lv, float dy) {
		long t = SystemClock.uptimeMillis();
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 200, 0));
		for (int i = 1; i <= 6; i++) {
			// All events share down time t. With dy 120, the moves go to y 220, 240 and so on up
			// to 320, and the release lands at 320.
			lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 10, 200 + dy * i / 6, 0));
		}
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 200 + dy, 0));
	}
}
