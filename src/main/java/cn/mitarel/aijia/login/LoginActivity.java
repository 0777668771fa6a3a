/*
 * Logs in with phone and password. The login button, the forgot-password link and the title bar's
 * right button share onClick. A successful login stores the user's id, token, name, signature and
 * words in App and then closes this screen.
 */
package cn.mitarel.aijia.login;

import org.xutils.x;
import org.xutils.common.Callback;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import cn.mitarel.aijia.R;
import cn.mitarel.aijia.app.App;
import cn.mitarel.aijia.base.BaseActivity;
import cn.mitarel.aijia.entity.LoginParams;
import cn.mitarel.aijia.entity.res.LItemResponse;
import cn.mitarel.aijia.entity.res.SubLItemResponse;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

	private EditText et_login_phone;
	private EditText et_login_pwd;
	private TextView tv_fpassw;
	private Button btn_login;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The third argument is the right-button label; its view is tv_right, which opens
		// registration.
		setContentView(R.layout.ac_login, getString(R.string.login_title), "注册");
		et_login_phone = (EditText) findViewById(R.id.et_login_phone);
		et_login_pwd = (EditText) findViewById(R.id.et_login_pwd);
		tv_fpassw = (TextView) findViewById(R.id.tv_fpassw);
		btn_login = (Button) findViewById(R.id.btn_login);
		btn_login.setOnClickListener(this);
		tv_fpassw.setOnClickListener(this);
		findViewById(R.id.tv_right).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_login:
			login();
			break;
		case R.id.tv_fpassw:
			startActivity(new Intent(this, ForgetActivity.class));
			break;
		case R.id.tv_right:
			startActivity(new Intent(this, RegisterActivity.class));
			break;
		default:
			break;
		}
	}

	private void login() {
		String phone = et_login_phone.getText().toString().trim();
		// The password is trimmed too, so leading and trailing spaces are never sent.
		String pwd = et_login_pwd.getText().toString().trim();
		// Both fields are checked before any request is made.
		if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(pwd)) {
			Toast.makeText(x.app(), "手机号和密码不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		LoginParams params = new LoginParams();
		params.PhoneNumber = phone;
		params.Password = pwd;
		x.http().post(params, new Callback.CommonCallback<LItemResponse>() {

			@Override
			public void onSuccess(LItemResponse result) {
				// A status other than 1, or a missing user, shows the server's message and keeps
				// the screen open. Nothing in App changes.
				if (result.StatusCode != 1 || result.Result == null) {
					Toast.makeText(x.app(), result.Message, Toast.LENGTH_SHORT).show();
					return;
				}
				SubLItemResponse user = result.Result;
				// All five values are written to App before finish runs.
				App.getInstance().setUID(user.UID);
				App.getInstance().setToken(user.Token);
				App.getInstance().setUserName(user.UserName);
				App.getInstance().setSignature(user.Signature);
				App.getInstance().setWords(user.Words);
				Toast.makeText(x.app(), result.Message, Toast.LENGTH_SHORT).show();
				finish();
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
