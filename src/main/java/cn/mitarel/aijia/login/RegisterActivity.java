/*
 * First step of sign-up. It asks YanZhengMa to confirm the phone is not yet registered and fetch
 * an SMS code. Once the typed code matches, it opens RegisterTwoActivity with the phone under
 * request code 1, and closes itself when that step returns RESULT_OK.
 */
package cn.mitarel.aijia.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import cn.mitarel.aijia.R;
import cn.mitarel.aijia.base.BaseActivity;

/**
 * 注册第一步：手机号和短信验证码
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {

	private EditText et_register_phone;
	private EditText et_register_yzm;
	private Button btn_register_code;
	private Button btn_next;
	private YanZhengMa yzm = new YanZhengMa();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_register, "注册", null);
		et_register_phone = (EditText) findViewById(R.id.et_register_phone);
		et_register_yzm = (EditText) findViewById(R.id.et_register_yzm);
		btn_register_code = (Button) findViewById(R.id.btn_register_code);
		btn_next = (Button) findViewById(R.id.btn_next);
		btn_register_code.setOnClickListener(this);
		btn_next.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String phone = et_register_phone.getText().toString().trim();
		switch (v.getId()) {
		case R.id.btn_register_code:
			// false means the phone must not be registered yet.
			yzm.send(phone, false);
			break;
		case R.id.btn_next:
			if (yzm.check(phone, et_register_yzm.getText().toString().trim())) {
				Intent i = new Intent(this, RegisterTwoActivity.class);
				i.putExtra("phone", phone);
				// Request code 1 is the one matched in onActivityResult.
				startActivityForResult(i, 1);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 注册成功后回到登录页
		if (requestCode == 1 && resultCode == RESULT_OK) {
			finish();
		}
	}
}
