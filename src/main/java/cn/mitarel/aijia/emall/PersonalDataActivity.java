/*
 * Lets the user edit their nickname and signature, and saves each through its own request.
 * onCreate copies the cached name, signature, default words, UID and token from App. initData
 * shows the name as a hint, and the signature as editable text, or the default words when there is
 * no signature. The save button validates both fields, then calls reviseNickName and
 * reviseSignature one after the other. Each request writes its value back to App once a non-null
 * response arrives.
 */
package cn.mitarel.aijia.emall;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.mitarel.aijia.R;
import cn.mitarel.aijia.app.App;
import cn.mitarel.aijia.base.BaseActivity;
import cn.mitarel.aijia.entity.UserNickNameParams;
import cn.mitarel.aijia.entity.UserSignatureParams;
import cn.mitarel.aijia.entity.res.UserNickNameResponse;
import cn.mitarel.aijia.entity.res.UserSignatureResponse;

import org.xutils.common.Callback;
import org.xutils.x;

/**
 * 个人资料
 */
public class PersonalDataActivity extends BaseActivity implements
		View.OnClickListener {
	private Button btn_save; // 保存
	private Button btn_cancel; // 取消
	private EditText et_name; // 昵称
	private EditText et_write; // 个人签名
	private int id;
	private String token;
	/**
	 * name and write hold the trimmed input from the latest click. The request callbacks read them
	 * later to update App.
	 */
	private String name;//昵称
	private String write;//个人签名
	private String userName;
	private String userSignature;
	private String words;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_personal_data, "个人资料", null);
		//获取用户昵称、个人签名
		userName = App.getInstance().getUserName();
		userSignature = App.getInstance().getSignature();
		//获取用户ID、Token
		id = App.getInstance().getUID();
		token = App.getInstance().getToken();
		
		words = App.getInstance().getWords();
		

		initView();
		initData();
		setListeners();
	}

	private void initView() {
		
		btn_save = (Button) findViewById(R.id.btn_save);
		btn_cancel = (Button) findViewById(R.id.btn_cancel);
		et_name = (EditText) findViewById(R.id.et_name);
		et_write = (EditText) findViewById(R.id.et_write);
		
	}

	private void initData() {
		// The name is only a hint, so the field starts empty and the user must type a nickname to
		// pass the length check.
		et_name.setHint(userName);
		// A null, "-1" or empty signature counts as none, and the default words from App are shown
		// in its place.
		if(userSignature!=null&&!userSignature.equals("-1")&&userSignature.length()!=0)
		{
			et_write.setText(userSignature);
		}
		else
		{
			et_write.setText(words);
		}
		
	}
    //网络请求修改昵称
	private void reviseNickName() {
		UserNickNameParams nParams = new UserNickNameParams();
		nParams.NickName = name;
		nParams.UID = id;
		nParams.Token = token;
		x.http().post(nParams, new Callback.CommonCallback<UserNickNameResponse>() {

			@Override
			public void onSuccess(UserNickNameResponse result) {
				// Any non-null response stores the new name, whatever status it carries; the
				// server's message is shown as a toast.
				if(result != null){
					Toast.makeText(getApplicationContext(), result.Message, Toast.LENGTH_SHORT).show();
					App.getInstance().setUserName(name); //调用该修改方法，将修改结果保存下来
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				Toast.makeText(x.app(), ex.getMessage(), Toast.LENGTH_LONG).show();
			}

			@Override
			public void onCancelled(CancelledException cex) {
				Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
			}

			@Override
			public void onFinished() {
				
			}
		});
		
	}
    //按钮点击
	private void setListeners() {
		btn_save.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Both fields are read on every click, cancel included, before the button is checked.
		name = et_name.getText().toString().trim();
		write = et_write.getText().toString().trim();
		switch (v.getId()) {
		case R.id.btn_save://保存键
			// The nickname must be 2 to 10 characters and the signature 1 to 99. A 1-character
			// name gets the "too short" toast. A valid name with an empty or 100-character
			// signature gets the second message.
			if(name.length() >=2 && name.length() <=10 && write.length() > 0 && write.length() < 100){
				
				// The two requests run independently with no ordering, so one may succeed while
				// the other fails.
				reviseNickName();
				
				reviseSignature(); 
			}else{
				if(name.length() < 2){
					Toast.makeText(getApplicationContext(), "昵称太短啦！", Toast.LENGTH_SHORT).show();
				}else {
					Toast.makeText(getApplicationContext(), "未进行修改不得保存！", Toast.LENGTH_SHORT).show();
				}
			}
			break;
		case R.id.btn_cancel://取消按钮
			finish();
			break;
		default:
			break;
		}
	}

	private void reviseSignature() {
		UserSignatureParams sParams = new UserSignatureParams();
		sParams.Signature = write;
		sParams.UID = id;
		sParams.Token = token;
		x.http().post(sParams, new Callback.CommonCallback<UserSignatureResponse>() {

			@Override
			public void onSuccess(UserSignatureResponse result) {
				// Like the nickname reply, any non-null response saves the signature to App, but
				// this one shows no success toast.
				if(result != null){
					App.getInstance().setSignature(write);//调用保存个性签名方法
					
				}
				}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				Toast.makeText(x.app(), ex.getMessage(), Toast.LENGTH_LONG).show();
			}

			@Override
			public void onCancelled(CancelledException cex) {
				Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
			}

			@Override
			public void onFinished() {
				
			}
		});
			
	
		
	}
}
