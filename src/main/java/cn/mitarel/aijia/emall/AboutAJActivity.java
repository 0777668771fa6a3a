/*
 * Shows a titled screen with one text view and fills it with the Result of a single GET request;
 * failure or cancellation only shows a toast.
 */
package cn.mitarel.aijia.emall;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import cn.mitarel.aijia.R;
import cn.mitarel.aijia.base.BaseActivity;
import cn.mitarel.aijia.entity.AboutParams;
import cn.mitarel.aijia.entity.res.XieYiResponse;

import org.xutils.common.Callback;
import org.xutils.x;

/**
 * 关于爱驾
 */
public class AboutAJActivity extends BaseActivity {

	private TextView tv_c;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_about_aj, "关于爱驾", null);
		
		// Views are looked up before the request starts, so tv_c already exists when the reply
		// arrives.
		initViews();
		initDatas();
	}
	
	private void initViews(){
		tv_c = (TextView) findViewById(R.id.tv_c);
	}
	
	private void initDatas(){
		AboutParams params = new AboutParams();
		x.http().get(params, new Callback.CommonCallback<XieYiResponse>() {

			@Override
			public void onCancelled(CancelledException cex) {
				Toast.makeText(x.app() , "cancelled", Toast.LENGTH_LONG).show();
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				Toast.makeText(x.app() , ex.getMessage(), Toast.LENGTH_LONG).show();
			}

			@Override
			public void onFinished() {
				
			}

			@Override
			public void onSuccess(XieYiResponse result) {
				// A null reply leaves the text view empty and shows no message.
				if(result != null){
					tv_c.setText(result.Result);
				}
			}
		});
	}

}
