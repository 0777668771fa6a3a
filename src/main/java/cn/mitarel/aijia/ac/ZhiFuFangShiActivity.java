/*
 * Lets the user pick a payment method and returns the choice to the caller as a display label.
 * Tapping either option sets RESULT_OK with the label in the "res" extra and closes the screen;
 * leaving by back returns no intent.
 */
package cn.mitarel.aijia.ac;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.mitarel.aijia.R;

public class ZhiFuFangShiActivity extends Activity {
	
	private TextView weiXin;
	private TextView zhiFuBao;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhi_fu_fang_shi);
		
		weiXin=(TextView) findViewById(R.id.weixin);
		zhiFuBao=(TextView) findViewById(R.id.zhifubao);
		
		weiXin.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent mintent=new Intent();
				// The caller shows this label and, since it is not the Alipay label, maps it to
				// the "wx" channel.
				mintent.putExtra("res", "微信支付");
				ZhiFuFangShiActivity.this.setResult(RESULT_OK, mintent);
				finish();
			}
		});
		
		zhiFuBao.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				// The caller compares against this exact string to choose the "alipay" channel, so
				// both sides must change together.
				intent.putExtra("res", "支付宝支付");
				ZhiFuFangShiActivity.this.setResult(RESULT_OK, intent);
				finish();
			}
		});
		
		
	}

}
