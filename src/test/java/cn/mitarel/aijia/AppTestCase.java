package cn.mitarel.aijia;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import android.os.Looper;
import cn.mitarel.aijia.app.App;

/**
 * 测试基类：替身服务器由 AppTestRunner 启动；应用的请求在 xUtils 线程上完成后回到主线程。
 */
@RunWith(AppTestRunner.class)
public abstract class AppTestCase {

	/** 以种子数据中的用户（密码 123456）向服务器登录，应用记下 UID 与 Token；返回登录结果 */
	protected static JsonObject signIn(String phone) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://api.shop-app.example/api/User/Login").openConnection();
		c.setDoOutput(true);
		c.getOutputStream().write(("PhoneNumber=" + phone + "&Password=123456").getBytes("UTF-8"));
		JsonObject user = JsonParser.parseReader(new InputStreamReader(c.getInputStream(), "UTF-8")).getAsJsonObject().getAsJsonObject("Result");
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
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			assertTrue("等待超时，最后的提示：" + ShadowToast.getTextOfLatestToast(), System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}
}
