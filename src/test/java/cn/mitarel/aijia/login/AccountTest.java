/*
 * Walks the account flows through the real activities under Robolectric against the HTTP backend:
 * two-step registration, password reset, profile edits, password change, plate and recorder
 * binding, version update and customer service. Small helpers compose into each flow: submit()
 * types view-id/text pairs into EditTexts and clicks a button, waitToast() waits for a given
 * toast, fillCode() asks the app to send a code and then fetches that code from the server, and
 * logIn() drives the login screen. Screens started by another are built from the Intent captured
 * with shadowOf(...).getNextStartedActivity(), so navigation is checked as well as each screen.
 */
package cn.mitarel.aijia.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sobot.chat.SobotChatActivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import cn.mitarel.aijia.AppTestCase;
import cn.mitarel.aijia.R;
import cn.mitarel.aijia.ac.XieYiActivity;
import cn.mitarel.aijia.app.App;
import cn.mitarel.aijia.emall.CarBindActivity;
import cn.mitarel.aijia.emall.CheckGXActivity;
import cn.mitarel.aijia.emall.JiLuYiBindActivity;
import cn.mitarel.aijia.emall.PersonalDataActivity;
import cn.mitarel.aijia.emall.ReviseMMActivity;
import cn.mitarel.aijia.kefu.Kefu;
import cn.mitarel.aijia.tool.UpdateManager;

/**
 * 账户：注册、找回密码、个人资料、修改密码、车牌、行车记录仪、版本更新、客服
 */
public class AccountTest extends AppTestCase {

	/**
	 * setup() runs the lifecycle up to resume; this form replays an Intent captured from the
	 * previous screen so extras reach the new activity.
	 */
	private static <T extends Activity> T open(Class<T> c, Intent i) {
		return Robolectric.buildActivity(c, i).setup().get();
	}

	private static <T extends Activity> T open(Class<T> c) {
		return Robolectric.buildActivity(c).setup().get();
	}

	/**
	 * Throws ClassCastException if the id is not an EditText.
	 */
	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** 填入各输入框（编号和文字成对）后点按钮 */
	private static void submit(Activity a, int button, Object... fields) {
		// fields alternate an Integer view id and a String text; an odd count throws
		// ArrayIndexOutOfBoundsException and a wrong type ClassCastException, while no fields at
		// all just clicks, which tests use to check empty-input messages.
		for (int i = 0; i < fields.length; i += 2) {
			type(a, (Integer) fields[i], (String) fields[i + 1]);
		}
		a.findViewById(button).performClick();
	}

	private static void waitToast(String text) throws Exception {
		waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	private static String hint(Activity a, int id) {
		// Screens show a stored value as the hint of an empty field, so tests read saved data back
		// through getHint; String.valueOf turns a missing hint into "null".
		return String.valueOf(((EditText) a.findViewById(id)).getHint());
	}

	/** 服务器发往这个号码的验证码（五分钟内再要，给的是同一个） */
	private static String smsCode(String phone) throws Exception {
		// setDoOutput(true) makes HttpURLConnection send a POST, with the phone as a form body;
		// calling this after the app's own request therefore yields the same code the app
		// received.
		HttpURLConnection c = (HttpURLConnection) new URL("http://backend.service.example/api/SMS/GetVlCode").openConnection();
		c.setDoOutput(true);
		c.getOutputStream().write(("PhoneNumber=" + phone).getBytes("UTF-8"));
		return JsonParser.parseReader(new InputStreamReader(c.getInputStream(), "UTF-8")).getAsJsonObject().get("Result").getAsString();
	}

	/** 在登录页登录，等到登录成功 */
	private static void logIn(String phone, String pwd) throws Exception {
		// Clearing the UID first means any UID checked afterwards can only come from this login.
		App.getInstance().setUID(-1);
		LoginActivity a = open(LoginActivity.class);
		submit(a, R.id.btn_login, R.id.et_login_phone, phone, R.id.et_login_pwd, pwd);
		// The login screen finishing is the success signal.
		waitUntil(a::isFinishing);
	}

	/** 在第一步或找回密码页获取验证码并填入 */
	private static void fillCode(Activity a, int phoneId, String phone, int codeButton, int codeId) throws Exception {
		// Order matters: the app must request the code first, and its send toast confirms that
		// request finished before the server is asked for the code.
		submit(a, codeButton, phoneId, phone);
		waitToast("验证码已发送");
		type(a, codeId, smsCode(phone));
	}

	@Test
	public void registerThenLogIn() throws Exception {
		LoginActivity login = open(LoginActivity.class);
		// tv_right on the login screen opens registration; its Intent is captured and replayed to
		// build step one.
		submit(login, R.id.tv_right);
		RegisterActivity one = open(RegisterActivity.class, shadowOf(login).getNextStartedActivity());
		fillCode(one, R.id.et_register_phone, "13900000401", R.id.btn_register_code, R.id.et_register_yzm);
		submit(one, R.id.btn_next);
		// Step two is started for a result; this Intent is fed back through receiveResult below so
		// step one can react to RESULT_OK by finishing.
		Intent next = shadowOf(one).getNextStartedActivityForResult().intent;
		RegisterTwoActivity two = open(RegisterTwoActivity.class, next);
		submit(two, R.id.btn_re, R.id.et_one_pwd, "abc123", R.id.et_two_pwd, "abc123");
		waitUntil(two::isFinishing);
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
		shadowOf(one).receiveResult(next, Activity.RESULT_OK, null);
		assertTrue(one.isFinishing());

		logIn("13900000401", "abc123");
		// A new account's default nickname is built from the last four digits of its phone number.
		assertEquals("爱驾0401", App.getInstance().getUserName());
	}

	@Test
	public void registerRefusesTakenPhoneWrongCodeAndBadPasswords() throws Exception {
		RegisterActivity one = open(RegisterActivity.class);
		// An already registered number is refused at the code request, before any code is sent.
		submit(one, R.id.btn_register_code, R.id.et_register_phone, "13800000001");
		waitToast("该手机号已注册");
		fillCode(one, R.id.et_register_phone, "13900000402", R.id.btn_register_code, R.id.et_register_yzm);
		// Only the code field is overwritten; the wrong code is caught before step two starts, so
		// no activity is launched.
		submit(one, R.id.btn_next, R.id.et_register_yzm, "1");
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(one).getNextStartedActivity());

		// Step two is opened directly so its password checks can run without completing step one.
		Intent i = new Intent().putExtra("phone", "13900000402");
		RegisterTwoActivity two = open(RegisterTwoActivity.class, i);
		submit(two, R.id.btn_re);
		assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
		// The two passwords differ only in their last character.
		submit(two, R.id.btn_re, R.id.et_one_pwd, "abc123", R.id.et_two_pwd, "abc124");
		assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
		assertFalse(two.isFinishing());
	}

	@Test
	public void agreementOpensFromRegisterStepTwo() throws Exception {
		RegisterTwoActivity two = open(RegisterTwoActivity.class, new Intent().putExtra("phone", "13900000403"));
		submit(two, R.id.tv_xieyi);
		TextView text = (TextView) open(XieYiActivity.class, shadowOf(two).getNextStartedActivity()).findViewById(R.id.tv_xieyi);
		// The agreement text loads asynchronously, so only its opening words are checked once they
		// appear.
		waitUntil(() -> text.getText().toString().startsWith("注册即表示您同意"));
	}

	@Test
	public void resetPasswordThenLogInWithIt() throws Exception {
		LoginActivity login = open(LoginActivity.class);
		submit(login, R.id.tv_fpassw);
		ForgetActivity a = open(ForgetActivity.class, shadowOf(login).getNextStartedActivity());
		// An unregistered number is refused before any code is sent.
		submit(a, R.id.btn_forget_yzm, R.id.et_forget_phone, "13900000499");
		waitToast("该手机号未注册");
		fillCode(a, R.id.et_forget_phone, "13800000042", R.id.btn_forget_yzm, R.id.et_forget_yzm);
		submit(a, R.id.btn_dr, R.id.et_one_pwd, "reset42", R.id.et_two_pwd, "reset42");
		waitUntil(a::isFinishing);

		logIn("13800000042", "reset42");
		// The UID check shows the new password logged in this same account and not another.
		assertEquals(42, App.getInstance().getUID());
	}

	@Test
	public void renameAndSignatureAreStored() throws Exception {
		signIn("13800000041");
		PersonalDataActivity a = open(PersonalDataActivity.class);
		// The current nickname is shown as the field's hint.
		assertEquals("车主小李", hint(a, R.id.et_name));
		// A one-character nickname is rejected in the app; the next submit then sets both the name
		// and the signature.
		submit(a, R.id.btn_save, R.id.et_name, "李");
		assertEquals("昵称太短啦！", ShadowToast.getTextOfLatestToast());
		submit(a, R.id.btn_save, R.id.et_name, "小李新名", R.id.et_write, "安全第一");
		// The condition covers both the signature saved in App and the success toast, so both must
		// be in place before continuing.
		waitUntil(() -> "安全第一".equals(App.getInstance().getSignature()) && "修改成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("小李新名", App.getInstance().getUserName());

		// Signing in again fetches the profile from the server, showing the change was stored
		// there and not only in App.
		JsonObject user = signIn("13800000041");
		assertEquals("小李新名", user.get("UserName").getAsString());
		assertEquals("安全第一", user.get("Signature").getAsString());
	}

	@Test
	public void changePasswordThenLogInWithIt() throws Exception {
		signIn("13800000043");
		ReviseMMActivity a = open(ReviseMMActivity.class);
		submit(a, R.id.btn_revise, R.id.et_old_mm, "123456", R.id.et_new_mm, "654321", R.id.et_new_mm2, "654321");
		waitUntil(a::isFinishing);
		// After a successful change the screen finishes and sends the user to the login screen.
		assertEquals("修改成功，请重新登录", ShadowToast.getTextOfLatestToast());
		assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

		logIn("13800000043", "654321");
		assertEquals(43, App.getInstance().getUID());
	}

	@Test
	public void changePasswordRefusals() throws Exception {
		signIn("13800000045");
		ReviseMMActivity a = open(ReviseMMActivity.class);
		submit(a, R.id.btn_revise);
		assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
		submit(a, R.id.btn_revise, R.id.et_old_mm, "000000", R.id.et_new_mm, "654321", R.id.et_new_mm2, "654320");
		assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
		// Only the confirmation is corrected; the old password is still wrong, so this time the
		// request reaches the server.
		submit(a, R.id.btn_revise, R.id.et_new_mm2, "654321");
		// 原密码错误：服务器拒绝，页面照旧转到登录，密码不变
		waitToast("原密码错误");
		assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertEquals(45, signIn("13800000045").get("UID").getAsInt());
	}

	@Test
	public void bindPlateAndSeeItListed() throws Exception {
		signIn("13800000044");
		CarBindActivity a = open(CarBindActivity.class);
		submit(a, R.id.btn_bind);
		assertEquals("输入不能为空", ShadowToast.getTextOfLatestToast());
		// Input is lower case on purpose: the saved plate and frame number come back upper-cased,
		// while the digits-only engine number is unchanged.
		submit(a, R.id.btn_bind, R.id.et_car_hao, "苏e12345", R.id.et_ji_hao, "88990", R.id.et_jia_hao, "lsvam4187c2188990");
		waitUntil(a::isFinishing);
		assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());

		CarBindActivity again = open(CarBindActivity.class);
		// The saved plate appears as the hint once the bound list has loaded.
		waitUntil(() -> hint(again, R.id.et_car_hao).equals("苏E12345"));
		assertEquals("LSVAM4187C2188990", hint(again, R.id.et_jia_hao));
		assertEquals("88990", hint(again, R.id.et_ji_hao));
	}

	@Test
	public void bindRecorderAndRefuseOneTaken() throws Exception {
		signIn("13800000045");
		JiLuYiBindActivity a = open(JiLuYiBindActivity.class);
		submit(a, R.id.btn_jly_bind);
		assertEquals("输入不能为空", ShadowToast.getTextOfLatestToast());
		submit(a, R.id.btn_jly_bind, R.id.et_jly, "AJ20160001");
		// This recorder id is already bound, so the bind is refused and the screen stays open.
		waitToast("该记录仪已被绑定");
		assertFalse(a.isFinishing());
		// Lower-case input, expected back upper-cased below.
		submit(a, R.id.btn_jly_bind, R.id.et_jly, "aj20169999");
		waitUntil(a::isFinishing);

		JiLuYiBindActivity again = open(JiLuYiBindActivity.class);
		waitUntil(() -> hint(again, R.id.et_jly).equals("AJ20169999"));
	}

	@Test
	public void newerVersionIsDownloadedAndOpened() throws Exception {
		CheckGXActivity a = open(CheckGXActivity.class);
		// As the two update tests expect, a version of "2" counts as newer than the installed
		// build and "1" as the same.
		new UpdateManager(a, "2", "aijia.apk", "http://backend.service.example/img/aijia.apk").checkUpdate();
		AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(a.getString(R.string.soft_update_info), shadowOf(notice).getMessage().toString());
		notice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Confirming starts the download; its completion is detected by the install Intent being
		// started.
		waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent install = shadowOf(a).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The downloaded file must have the same byte length as the served apk.
		assertEquals(new File("stubs/server/img/aijia.apk").length(), new File(install.getData().getPath()).length());
		// The latest dialog, shown after confirming, must have been closed by the time install
		// starts.
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void sameVersionSaysUpToDate() {
		new UpdateManager(open(CheckGXActivity.class), "1", "aijia.apk", "http://backend.service.example/img/aijia.apk").checkUpdate();
		assertEquals("已经是最新版本", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void customerServiceOpensChat() {
		Kefu a = open(Kefu.class);
		assertEquals(SobotChatActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		// Kefu only forwards to the chat activity and finishes itself.
		assertTrue(a.isFinishing());
	}
}
