/*
 * Lets the logged-in user bind a recorder id. On open it fetches the user's existing bindings and
 * shows the first one's id as the input hint. The button posts the typed id together with the user
 * id and token, both read from App at creation, and closes the screen when the server reports
 * status 1.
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
import cn.mitarel.aijia.entity.JLYBindParams;
import cn.mitarel.aijia.entity.JLYParams;
import cn.mitarel.aijia.entity.res.JLYBindResponse;

import org.xutils.common.Callback;
import org.xutils.x;

/**
 * 行车记录仪绑定：已绑定的记录仪编号显示为提示，输入新编号绑定
 */
public class JiLuYiBindActivity extends BaseActivity implements View.OnClickListener {

	private EditText et_jly;
	private Button btn_jly_bind;

	/**
	 * The user id from App, sent as UID in both the lookup and the bind request.
	 */
	private int id;
	private String token;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_jiluyi_bind, "记录仪绑定", null);
		id = App.getInstance().getUID();
		token = App.getInstance().getToken();
		et_jly = (EditText) findViewById(R.id.et_jly);
		btn_jly_bind = (Button) findViewById(R.id.btn_jly_bind);
		btn_jly_bind.setOnClickListener(this);
		getJLYData();
	}

	//已绑定的记录仪
	private void getJLYData() {
		JLYBindParams params = new JLYBindParams();
		params.UID = id;
		params.Token = token;
		x.http().get(params, new Callback.CommonCallback<JLYBindResponse>() {

			@Override
			public void onSuccess(JLYBindResponse result) {
				// 新绑定的在前
				if (result.StatusCode == 1 && result.Result.length > 0) {
					et_jly.setHint(result.Result[0].RecorderId);
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
			}

			@Override
			public void onCancelled(CancelledException cex) {
			}

			@Override
			public void onFinished() {
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Read and trimmed before the switch, so input made only of spaces counts as empty.
		String jly = et_jly.getText().toString().trim();
		switch (v.getId()) {
		case R.id.btn_jly_bind:
			// Empty input stops here with a toast, and no request is sent.
			if (jly.equals("")) {
				Toast.makeText(x.app(), "输入不能为空", Toast.LENGTH_SHORT).show();
				break;
			}
			JLYParams params = new JLYParams();
			params.UID = id;
			params.Token = token;
			params.RecorderId = jly;
			x.http().post(params, new Callback.CommonCallback<JLYBindResponse>() {

				@Override
				public void onSuccess(JLYBindResponse result) {
					// The server's message is shown in every case. Only status 1 closes the
					// screen; otherwise the user can edit the id and try again.
					Toast.makeText(x.app(), result.Message, Toast.LENGTH_SHORT).show();
					if (result.StatusCode == 1) {
						finish();
					}
				}

				@Override
				public void onError(Throwable ex, boolean isOnCallback) {
					Toast.makeText(x.app(), ex.getMessage(), Toast.LENGTH_LONG).show();
				}

				@Override
				public void onCancelled(CancelledException cex) {
				}

				@Override
				public void onFinished() {
				}
			});
			break;
		default:
			break;
		}
	}
}
