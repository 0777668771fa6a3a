/*
 * Loads the violation-service agreement from the server with an xUtils GET built from
 * WeiZhangXieYiParams and shows the returned text in one TextView. Cancellation and errors appear
 * as long toasts instead, and the view then stays empty.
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

public class WeiZhangXieYiActivity extends BaseActivity {
	private TextView tv_xieyi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_weizhangxieyi, "违章服务协议", null);
		initViews();
		// initViews must run first, because the success callback writes into tv_xieyi.
		initData();
	}

	private void initViews() {
		tv_xieyi = (TextView) findViewById(R.id.tv_weizhangxieyi);
	}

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
				// A null result leaves the text view unchanged.
				if (result != null) {
					tv_xieyi.setText(result.Result);
				}
			}
		});
	}
}
