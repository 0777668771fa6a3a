/*
 * Second step of sign-up. It takes the phone from the "phone" extra, validates the two password
 * fields through YanZhengMa.mima and posts the phone and password. On status 1 with Result true it
 * sets RESULT_OK and finishes, which makes RegisterActivity close as well.
 */
package cn.mitarel.aijia.login;

import org.xutils.x;
import org.xutils.common.Callback;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import cn.mitarel.aijia.R;
import cn.mitarel.aijia.ac.XieYiActivity;
import cn.mitarel.aijia.base.BaseActivity;
import cn.mitarel.aijia.entity.RegisterParams;
import cn.mitarel.aijia.entity.res.RegisterResponse;

/**
 * 注册第二步：设置密码（手机号来自第一步）
 */
public class RegisterTwoActivity extends BaseActivity implements View.OnClickListener {

	private EditText et_one_pwd;
	private EditText et_two_pwd;
	private TextView tv_xieyi;
	private Button btn_re;
	private String phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_register_two, "注册", null);
		// The code was checked against this phone in the previous step; this screen does not check
		// it again.
		phone = getIntent().getStringExtra("phone");
		et_one_pwd = (EditText) findViewById(R.id.et_one_pwd);
		et_two_pwd = (EditText) findViewById(R.id.et_two_pwd);
		tv_xieyi = (TextView) findViewById(R.id.tv_xieyi);
		btn_re = (Button) findViewById(R.id.btn_re);
		tv_xieyi.setOnClickListener(this);
		btn_re.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_xieyi://用户协议
			startActivity(new Intent(this, XieYiActivity.class));
			break;
		case R.id.btn_re:
			// null means empty or mismatched passwords, and mima has already shown the toast.
			String pwd = YanZhengMa.mima(et_one_pwd, et_two_pwd);
			if (pwd != null) {
				register(pwd);
			}
			break;
		default:
			break;
		}
	}

	private void register(String pwd) {
		RegisterParams params = new RegisterParams();
		params.MobileNumber = phone;
		params.Password = pwd;
		x.http().post(params, new Callback.CommonCallback<RegisterResponse>() {

			@Override
			public void onSuccess(RegisterResponse result) {
				Toast.makeText(x.app(), result.Message, Toast.LENGTH_SHORT).show();
				// Boolean.TRUE.equals treats a null Result as failure; the server's message is
				// shown either way.
				if (result.StatusCode == 1 && Boolean.TRUE.equals(result.Result)) {
					// The result is set before finish so the caller's onActivityResult receives
					// RESULT_OK.
					setResult(RESULT_OK);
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
