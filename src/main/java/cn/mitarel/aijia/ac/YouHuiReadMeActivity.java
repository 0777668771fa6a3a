/*
 * Shows the coupon usage instructions in one TextView, with the text taken from the local string
 * resource text_youhui_readme when the screen is created.
 */
package cn.mitarel.aijia.ac;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import cn.mitarel.aijia.R;
import cn.mitarel.aijia.base.BaseActivity;
import cn.mitarel.aijia.entity.WeiZhangXieYiParams;
import cn.mitarel.aijia.entity.res.XieYiResponse;

import org.xutils.common.Callback;
import org.xutils.x;

public class YouHuiReadMeActivity extends BaseActivity {
	private TextView tv_xieyi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_youhuiquanreadme, "优惠券使用说明", null);
		initViews();
	}

	private void initViews() {
		tv_xieyi = (TextView) findViewById(R.id.tv_youhuixieyi);
		// The text is fixed when the activity is created and does not change while it is open.
		tv_xieyi.setText(getString(R.string.text_youhui_readme));
	}

	// 未被调用，说明文字取自本地字符串资源
	private void initData() {
		WeiZhangXieYiParams params = new WeiZhangXieYiParams();
		x.http().get(params, new Callback.CommonCallback<XieYiResponse>() {

			@Override
			public void onCancelled(Callback.CancelledException cex) {
				Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				Toast.makeText(x.app(), ex.getMessage(), Toast.LENGTH_LONG)
						.show();
			}

			@Override
			public void onFinished() {
			}

			@Override
			public void onSuccess(XieYiResponse result) {
				if (result != null) {
					tv_xieyi.setText(result.Result);
				}
			}
		});
	}

}
