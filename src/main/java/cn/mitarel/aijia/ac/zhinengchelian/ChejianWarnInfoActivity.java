/*
 * Shows the details of one warning item, passed as the "chejianWarnInfo" extra by
 * CheJianWarnActivity. The title line shows its name, with its code, its description and its
 * process text below. The page title is fixed to "严重警告" whatever the warning's severity.
 */
package cn.mitarel.aijia.ac.zhinengchelian;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.mitarel.aijia.R;
import cn.mitarel.aijia.base.BaseActivity;

public class ChejianWarnInfoActivity extends BaseActivity {

	private ChejianWarnItemResponse warnItemResponse; 
		private Bundle bundle;
	private TextView warn_info_title, guzhang_code_msg_tv, guzhang_miaoshu_msg_tv,
	guzhang_jiejue_msg_tv;
	private LinearLayout red_warn_info_ll, chengse_warn_info_ll, huangse_warn_info_ll;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_zhineng_yanzhong_warn_info, "严重警告", null);

		 // initView must run first, because it reads the item and finds the views that initData
		 // writes to.
		 initView();
		 initData();
	}

	private void initView() {
		if (getIntent() != null) {
			bundle = getIntent().getExtras();
			// initData dereferences this item without a check, so the extra must be present.
			warnItemResponse = (ChejianWarnItemResponse) bundle.get("chejianWarnInfo");
		}
		guzhang_jiejue_msg_tv = (TextView) findViewById(R.id.guzhang_jiejue_msg_tv);
		// The process text scrolls inside its own TextView when it is longer than the view.
		guzhang_jiejue_msg_tv.setMovementMethod(ScrollingMovementMethod.getInstance());
		warn_info_title = (TextView) findViewById(R.id.warn_info_title);
		guzhang_code_msg_tv = (TextView) findViewById(R.id.guzhang_code_msg_tv);
		guzhang_miaoshu_msg_tv = (TextView) findViewById(R.id.guzhang_miaoshu_msg_tv);
	}

	/**
	 * 数据初始化
	 */
	private void initData() {
		warn_info_title.setText(warnItemResponse.getName());
		guzhang_code_msg_tv.setText(warnItemResponse.getCode());
		guzhang_miaoshu_msg_tv.setText(warnItemResponse.getDescs());
		guzhang_jiejue_msg_tv.setText(warnItemResponse.getProcess());
	
	}

}
