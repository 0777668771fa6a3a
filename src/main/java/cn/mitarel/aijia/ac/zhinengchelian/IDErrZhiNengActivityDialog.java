/*
 * Dialog shown when an identification number is empty or rejected. Its single button starts
 * FirstZhiNengActivityDialog again and finishes this one, so the user retries on a fresh entry
 * screen. The two dialogs replace each other instead of stacking up.
 */
package cn.mitarel.aijia.ac.zhinengchelian;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.mitarel.aijia.R;
import cn.mitarel.aijia.base.BaseActivity;

/**
 * @Descrip： 智能控车 id error dialog
 */
public class IDErrZhiNengActivityDialog extends BaseActivity implements
		View.OnClickListener {
	private TextView first_zhineng_chejian_err_tv;
	private EditText m_idEdittext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_id_err);

		first_zhineng_chejian_err_tv = (TextView) findViewById(R.id.first_zhineng_chejian_err_tv);
		first_zhineng_chejian_err_tv.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.first_zhineng_chejian_err_tv:
			Intent i1 = new Intent(getApplicationContext(),
					FirstZhiNengActivityDialog.class);
			startActivity(i1);
			finish();
			break;

		default:
			break;
		}
	}
}
