package cn.mitarel.aijia;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonObject;

import android.os.Looper;
import cn.mitarel.aijia.app.App;
import stubserver.StubServer;

/**
 * 测试基类：替身服务器每个 JVM 启动一次；应用的请求在 xUtils 线程上完成后回到主线程。
 */
@RunWith(AppTestRunner.class)
public abstract class AppTestCase {

	@BeforeClass
	public static void startServer() throws Exception {
		StubServer.start();
	}

	/** 以种子数据中的用户登录（服务器发令牌，应用记下 UID 与 Token），返回该用户 */
	protected static JsonObject signIn(String phone) {
		JsonObject user = StubServer.running().store.userByPhone(phone);
		App.getInstance().setUID(user.get("UID").getAsInt());
		App.getInstance().setToken(StubServer.running().store.issueToken(user));
		App.getInstance().setUserName(user.get("UserName").getAsString());
		return user;
	}

	/** 运行主线程的消息，直到条件成立（最多 10 秒） */
	protected static void waitUntil(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			assertTrue("等待超时，最后的提示：" + ShadowToast.getTextOfLatestToast(), System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}
}
