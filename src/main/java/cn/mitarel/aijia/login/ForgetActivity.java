/*
 * Resets a password from one screen. The code button asks YanZhengMa to confirm the phone is
 * registered and then request an SMS code. The confirm button checks the typed code against the
 * stored one, validates the two password fields and posts the phone and new password. The screen
 * closes only when the server reports status 1 with Result true.
 */
package cn.mitarel.aijia.login;

import org.xutils.x;
import org.xutils.common.Callback;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;
import cn.mitarel.aijia.R;
import cn.mitarel.aijia.base.BaseActivity;
import cn.mitarel.aijia.entity.ForgetParams;
import cn.mitarel.aijia.entity.res.ForgetResponse;

/**
 * 找回密码：手机号、短信验证码和新密码
 */
public class ForgetActivity extends BaseActivity implements View.OnClickListener {

	private EditText et_forget_phone;
	private EditText et_forget_yzm;
	private Button btn_forget_yzm;
	private EditText et_one_pwd;
	private EditText et_two_pwd;
	private Button btn_dr;
	/**
	 * One instance per screen, holding the phone and code from the last successful send; check
	 * compares against these.
	 */
	private YanZhengMa yzm = new YanZhengMa();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_forget, "找回密码", null);
		et_forget_phone = (EditText) findViewById(R.id.et_forget_phone);
		et_forget_yzm = (EditText) findViewById(R.id.et_forget_yzm);
		btn_forget_yzm = (Button) findViewById(R.id.btn_forget_yzm);
		et_one_pwd = (EditText) findViewById(R.id.et_one_pwd);
		et_two_pwd = (EditText) findViewById(R.id.et_two_pwd);
		btn_dr = (Button) findViewById(R.id.btn_dr);
		btn_forget_yzm.setOnClickListener(this);
		btn_dr.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Read on every click, so both buttons use the phone field's current text.
		String phone = et_forget_phone.getText().toString().trim();
		switch (v.getId()) {
		case R.id.btn_forget_yzm:
			// true means the phone must already be registered before a code is requested.
			yzm.send(phone, true);
			break;
		case R.id.btn_dr:
			// Fails with a toast when no code has arrived yet, when the phone was edited after the
			// code was sent, or when the code differs.
			if (yzm.check(phone, et_forget_yzm.getText().toString().trim())) {
				String pwd = YanZhengMa.mima(et_one_pwd, et_two_pwd);
				if (pwd != null) {
					reset(phone, pwd);
				}
			}
			break;
		default:
			break;
		}
	}

	private void reset(String phone, String pwd) {
		ForgetParams params = new ForgetParams();
		params.MobileNumber = phone;
		params.Password = pwd;
		x.http().post(params, new Callback.CommonCallback<ForgetResponse>() {

			@Override
			public void onSuccess(ForgetResponse result) {
				Toast.makeText(x.app(), result.Message, Toast.LENGTH_SHORT).show();
				// Boolean.TRUE.equals also handles a null Result, treating it as failure. The
				// message is shown either way.
				if (result.StatusCode == 1 && Boolean.TRUE.equals(result.Result)) {
					finish();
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
}
