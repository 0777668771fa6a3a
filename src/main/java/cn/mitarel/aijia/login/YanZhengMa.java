/*
 * Shared by the register and forgot-password screens. send first asks the server whether the phone
 * is registered and requests an SMS code only when the answer matches what the caller expects.
 * getCode stores the phone and the returned code on status 1. check accepts input only when it
 * equals that stored code and the phone is unchanged, and mima validates the two password fields.
 * Until a send has completed, code is null and every check fails.
 */
package cn.mitarel.aijia.login;

import org.xutils.x;
import org.xutils.common.Callback;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;
import cn.mitarel.aijia.entity.LoginCheckParams;
import cn.mitarel.aijia.entity.SMSParams;
import cn.mitarel.aijia.entity.res.LoginCheckResponse;
import cn.mitarel.aijia.entity.res.SMSResponse;

/**
 * 短信验证码和新密码的输入（注册和找回密码共用）。注册和找回密码的请求都不带验证码，
 * 服务器把发出的验证码放在 SMSResponse.Result 里返回，由这里比对。
 */
class YanZhengMa {

	/**
	 * Set together with code only by a successful getCode, so a later code for another phone
	 * replaces both.
	 */
	private String phone; // 验证码发往的手机号
	private String code; // 服务器返回的验证码

	/**
	 * 先查手机号是否已注册，符合要求时获取验证码
	 * @param registered 找回密码时手机号应已注册（true），注册时应未注册（false）
	 */
	void send(final String phone, final boolean registered) {
		if (TextUtils.isEmpty(phone)) {
			Toast.makeText(x.app(), "请输入手机号", Toast.LENGTH_SHORT).show();
			return;
		}
		LoginCheckParams params = new LoginCheckParams();
		params.mobileNumber = phone;
		x.http().get(params, new Callback.CommonCallback<LoginCheckResponse>() {

			@Override
			public void onSuccess(LoginCheckResponse result) {
				if (result.StatusCode != 1 || result.Result == null) {
					Toast.makeText(x.app(), result.Message, Toast.LENGTH_SHORT).show();
				} else if (result.Result != registered) {
					Toast.makeText(x.app(), registered ? "该手机号未注册" : "该手机号已注册", Toast.LENGTH_SHORT).show();
				} else {
					getCode(phone);
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				Toast.makeText(x.app(), ex.getMessage(), Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onCancelled(CancelledException cex) {
			}

			@Override
			public void onFinished() {
			}
		});
	}

	private void getCode(final String phone) {
		SMSParams params = new SMSParams();
		params.PhoneNumber = phone;
		x.http().post(params, new Callback.CommonCallback<SMSResponse>() {

			@Override
			public void onSuccess(SMSResponse result) {
				// A failed request leaves the earlier phone and code in place, so a code received
				// earlier still passes check.
				if (result.StatusCode == 1) {
					YanZhengMa.this.phone = phone;
					code = result.Result;
				}
				Toast.makeText(x.app(), result.Message, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				Toast.makeText(x.app(), ex.getMessage(), Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onCancelled(CancelledException cex) {
			}

			@Override
			public void onFinished() {
			}
		});
	}

	/** 输入的验证码是否是发往这个手机号的那个；不是时提示 */
	boolean check(String phone, String input) {
		if (TextUtils.isEmpty(input)) {
			Toast.makeText(x.app(), "请输入验证码", Toast.LENGTH_SHORT).show();
			return false;
		}
		// Example: a code is sent to one number and the user then edits the phone field; the phone
		// no longer matches, so the correct digits are still rejected.
		if (code == null || !phone.equals(this.phone) || !code.equals(input)) {
			Toast.makeText(x.app(), "验证码错误", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	/** 两次输入的新密码：为空或不一致时提示并返回 null */
	static String mima(EditText one, EditText two) {
		// Both fields are trimmed, so input made only of spaces counts as empty.
		String pwd = one.getText().toString().trim();
		if (pwd.equals("") || two.getText().toString().trim().equals("")) {
			Toast.makeText(x.app(), "密码不能为空", Toast.LENGTH_SHORT).show();
			return null;
		}
		if (!pwd.equals(two.getText().toString().trim())) {
			Toast.makeText(x.app(), "两次密码不一致", Toast.LENGTH_SHORT).show();
			return null;
		}
		return pwd;
	}
}
