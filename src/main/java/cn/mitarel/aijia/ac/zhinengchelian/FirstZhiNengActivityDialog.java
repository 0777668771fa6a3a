/*
 * Dialog-style screen where the user enters an identification number to look up a vehicle for
 * smart control. An empty entry goes straight to IDErrZhiNengActivityDialog. Otherwise startAct
 * queries the service on a new thread and parses the XML reply into BrandResponse. Code 0 stores
 * the vehicle id and the entered number in App and opens ChoiceCarTypeActivity, and code 1 opens
 * the id-error dialog. Any other code or failure shows a toast and re-enables the verify button.
 */
package cn.mitarel.aijia.ac.zhinengchelian;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.mitarel.aijia.R;
import cn.mitarel.aijia.app.App;
import cn.mitarel.aijia.base.BaseActivity;
import cn.mitarel.aijia.http.HttpUtils;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.security.NoTypePermission;
import com.thoughtworks.xstream.security.NullPermission;
import com.thoughtworks.xstream.security.PrimitiveTypePermission;

import java.util.Collection;

import org.xutils.x;

/**
 * @Descrip： 智能控车第一次获取认证码
 */
public class FirstZhiNengActivityDialog extends BaseActivity implements
		View.OnClickListener {
	private EditText m_idEdittext;
	private TextView m_verifyTv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_first_zhineng);
		initViews();
		setListeners();
	}

	/**
	 * 初始化控件
	 */
	public void initViews() {
		m_idEdittext = (EditText) findViewById(R.id.first_chejian_zhineng_edit);
		m_verifyTv = (TextView) findViewById(R.id.first_chejian_zhineng_tv);
	}

	/**
	 * 给空间设置监听
	 */
	private void setListeners() {
		m_verifyTv.setOnClickListener(this);
	}

	private static XStream newXStream() {
		XStream xstream = new XStream();
		xstream.addPermission(NoTypePermission.NONE);
		xstream.addPermission(NullPermission.NULL);
		xstream.addPermission(PrimitiveTypePermission.PRIMITIVES);
		xstream.allowTypeHierarchy(Collection.class);
		xstream.allowTypes(new Class[] { String.class });
		xstream.allowTypesByWildcard(new String[] { "cn.mitarel.aijia.**" });
		return xstream;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.first_chejian_zhineng_tv:
			// Disabled to stop repeated submissions; only the failure path in startAct turns it
			// back on, because the other paths close this screen.
			m_verifyTv.setEnabled(false);
			// An empty field is treated like a rejected id, and no request is sent.
			if (("").equals(m_idEdittext.getText().toString())) {
				Intent i1 = new Intent(getApplicationContext(),
						IDErrZhiNengActivityDialog.class);
				startActivity(i1);
				finish();
			} else {
				try {
					startAct();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 获取body中的数据
	 * 
	 * @throws Exception
	 */
	private void startAct() throws Exception {
		// The request and the parsing run on a plain thread, so UI changes from here are posted
		// back through runOnUiThread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// The entered text is percent-encoded so it stays a single query value.
					String urlPath = "http://www.carservice.example/extend?method=getByVehId&aijiaNo="
							+ Uri.encode(m_idEdittext.getText().toString());
					XStream xstream = newXStream();
					xstream.alias("response", BrandResponse.class);
					BrandResponse product = (BrandResponse) xstream
							.fromXML(HttpUtils.HttpGet(urlPath));
					// Trace for code 0: this block runs, then 1 == 0 is false and 0 != 0 is false,
					// so nothing is thrown.
					if (0 == product.getErrorCode()) {
						Intent i = new Intent(getApplicationContext(),
								ChoiceCarTypeActivity.class);
						startActivity(i);
						// The vehId from the reply and the typed number are saved in App; other
						// screens read the car id back from there.
						App.getInstance().setCarId(product.getVehId());
						App.getInstance().setVerifyId(
								m_idEdittext.getText().toString());
						App.getInstance().removeActivity();
						FirstZhiNengActivityDialog.this.finish();
					}
					if (1 == product.getErrorCode()) {
						Intent i1 = new Intent(getApplicationContext(),
								IDErrZhiNengActivityDialog.class);
						startActivity(i1);
						FirstZhiNengActivityDialog.this.finish();
					} else if (0 != product.getErrorCode()) {
						throw new Exception(product.getErrorDesc());
					}
				} catch (Exception e) {
					e.printStackTrace();
					System.out.println(e.getMessage());
					// 查询失败：提示并让验证按钮能再点
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// x.app() supplies the application context for the toast, so it does
							// not depend on this activity.
							Toast.makeText(x.app(), "网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
							m_verifyTv.setEnabled(true);
						}
					});
				}
			}
		}).start();
	}
}
