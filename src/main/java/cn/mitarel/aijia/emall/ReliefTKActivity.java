/*
 * Shows the disclaimer text. onCreate binds the text view, then fetches the text with a GET
 * request and puts the response's Result into the view. Failures and cancellations only show a
 * toast.
 */
package cn.mitarel.aijia.emall;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import cn.mitarel.aijia.R;
import cn.mitarel.aijia.base.BaseActivity;
import cn.mitarel.aijia.entity.ReliefTKParams;
import cn.mitarel.aijia.entity.res.RelifeTKResponse;

import org.xutils.common.Callback;
import org.xutils.x;

/**
 * 免责申明
 */
public class ReliefTKActivity extends BaseActivity {
	private TextView tv_tk;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_relief_tk, "免责申明", null);
		initViews();
		initDatas();
	}
	
	private void initViews(){
		tv_tk = (TextView) findViewById(R.id.tv_tk);
	}
	private void initDatas(){
		ReliefTKParams params = new ReliefTKParams();
		// The text view keeps its layout content until this asynchronous reply arrives.
		x.http().get(params, new Callback.CommonCallback<RelifeTKResponse>() {
			
			@Override
			public void onSuccess(RelifeTKResponse result) {
				// A null response leaves the text unchanged without any message.
				if(result != null){
					tv_tk.setText(result.Result);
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
	}
}
