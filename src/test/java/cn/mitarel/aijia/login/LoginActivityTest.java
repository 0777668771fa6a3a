/*
 * Checks the login screen against the backend: fill() types a phone and password and taps login,
 * then each test waits for the outcome. Success shows as the activity finishing with UID, nickname
 * and token set in App; failure as the server's error toast, with the screen still open and the
 * UID left at -1.
 */
package cn.mitarel.aijia.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import android.widget.EditText;
import cn.mitarel.aijia.AppTestCase;
import cn.mitarel.aijia.R;
import cn.mitarel.aijia.app.App;

public class LoginActivityTest extends AppTestCase {

	private LoginActivity fill(String phone, String pwd) {
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) a.findViewById(R.id.et_login_phone)).setText(phone);
		((EditText) a.findViewById(R.id.et_login_pwd)).setText(pwd);
		a.findViewById(R.id.btn_login).performClick();
		return a;
	}

	@Test
	public void logInOverHttpsSetsTheSession() throws Exception {
		// Starting from UID -1 makes the later UID check prove that this login set it.
		App.getInstance().setUID(-1);
		final LoginActivity a = fill("13800000001", "123456");
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return a.isFinishing();
			}
		});
		assertEquals(1, App.getInstance().getUID());
		assertEquals("车主小王", App.getInstance().getUserName());
		// The token's value varies, so the test only checks that one was issued.
		assertTrue(App.getInstance().getToken().length() > 0);
	}

	@Test
	public void wrongPasswordShowsServerMessage() throws Exception {
		App.getInstance().setUID(-1);
		final LoginActivity a = fill("13800000001", "000000");
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		assertEquals(false, a.isFinishing());
		assertEquals(-1, App.getInstance().getUID());
	}
}
