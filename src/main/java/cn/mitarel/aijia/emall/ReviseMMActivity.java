/*
 * Password-change screen. It reads the old password, the new one and the repeated new one. It
 * checks that none is empty and that both new entries match, then posts them with the UID and
 * token from App. Any non-null reply shows its message, opens LoginActivity and closes this
 * screen.
 */
package cn.mitarel.aijia.emall;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.mitarel.aijia.R;
import cn.mitarel.aijia.app.App;
import cn.mitarel.aijia.base.BaseActivity;
import cn.mitarel.aijia.entity.ReviseMMParams;
import cn.mitarel.aijia.entity.res.GoodsShowItemResponse;
import cn.mitarel.aijia.login.LoginActivity;

import org.xutils.common.Callback;
import org.xutils.x;

/**
 * 修改密码
 *
 */
public class ReviseMMActivity extends BaseActivity implements View.OnClickListener {

	private EditText et_old_mm;
	private EditText et_new_mm;
	private EditText et_new_mm2;
	private Button btn_revise;
	private String old_mm;
	private String new_mm;
	private String new_mm2;
	private String token;
	private int id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_revise_mm, "修改密码", null);
		
		id = App.getInstance().getUID();
		token = App.getInstance().getToken();

		setViews();
		setData();
		setListeners();
	}

	private void setData() {
		
	}
	private void setViews(){
		et_old_mm = (EditText) findViewById(R.id.et_old_mm);
		et_new_mm = (EditText) findViewById(R.id.et_new_mm);
		et_new_mm2 = (EditText) findViewById(R.id.et_new_mm2);
		btn_revise = (Button) findViewById (R.id.btn_revise);
	}
	private void setListeners(){
		btn_revise.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
			// Trimming means spaces-only input counts as empty, and leading or trailing spaces are
			// dropped from the passwords sent.
			old_mm = et_old_mm.getText().toString().trim();
			new_mm = et_new_mm.getText().toString().trim();
			new_mm2 = et_new_mm2.getText().toString().trim();
			switch (v.getId()) {
			case R.id.btn_revise:
				// The emptiness check comes first; the match check runs only once all three fields
				// have text.
				if(old_mm.equals("") ||new_mm.equals("") || new_mm2.equals("")){
					Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
				}else {
					// This is an exact, case-sensitive comparison of the two trimmed new entries.
					if (new_mm.equals(new_mm2)) {
						ReviseMMParams params = new ReviseMMParams();
						params.OldPassword = old_mm;
						params.NewPassword = new_mm;
					    params.Token = token;
					    params.UID = id;
					    // The reply is parsed as GoodsShowItemResponse, and only its Message is
					    // read.
					    x.http().post(params, new Callback.CommonCallback<GoodsShowItemResponse>() {
							
							@Override
							public void onSuccess(GoodsShowItemResponse result) {
								// The screen moves to login on any non-null reply, without
								// checking a status code.
								if(result != null){
									Toast.makeText(getApplicationContext(), result.Message, Toast.LENGTH_SHORT).show();
									//成功后跳转至登录页
									Intent i = new Intent();
									i.setClass(getApplicationContext(), LoginActivity.class); 
					  				startActivity(i);
					  				finish();
								}
								
							}
							
							@Override
							public void onFinished() {
								
							}
							
							@Override
							public void onError(Throwable ex, boolean isOnCallback) {
								Toast.makeText(x.app(), ex.getMessage(), Toast.LENGTH_LONG).show();
							}
							
							@Override
							public void onCancelled(CancelledException cex) {
								Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
							}
						});
					}else{
						Toast.makeText(this, "两次密码不一致", Toast.LENGTH_SHORT).show();
					}
				}
				break;
			default:
				break;
			}	
	}

}
