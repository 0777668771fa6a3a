/*
 * Dialog-style screen that asks for the vehicle's initial mileage and submits it to the car
 * service. A tap on the verify button disables it and checks for empty input. Otherwise startAct
 * sends an asynchronous GET with the car id held by App and parses the XML reply into
 * BaseResponse. On error code 0 the mileage is stored in App and ChejianActivity opens with this
 * screen's extras. Any other outcome shows a message in tv_err_msg and re-enables the button.
 */
package cn.mitarel.aijia.ac.zhinengchelian;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.mitarel.aijia.R;
import cn.mitarel.aijia.app.App;
import cn.mitarel.aijia.base.BaseActivity;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.security.NoTypePermission;
import com.thoughtworks.xstream.security.NullPermission;
import com.thoughtworks.xstream.security.PrimitiveTypePermission;

import java.util.Collection;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * @Descrip： 修改里程 view
 */
public class EditMileagesActivityDialog extends BaseActivity implements
		View.OnClickListener {
	private TextView tv_mileages_verify, tv_err_msg;
	private EditText edit_mileages;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Tapping outside the window closes this dialog-style activity without submitting
		// anything.
		this.setFinishOnTouchOutside(true);
		setContentView(R.layout.ac_edit_mileages);
		initViews();
		setListeners();
	}

	/**
	 * 初始化控件
	 */
	public void initViews() {
		edit_mileages = (EditText) findViewById(R.id.edit_mileages);
		tv_mileages_verify = (TextView) findViewById(R.id.tv_mileages_verify);
		tv_err_msg = (TextView) findViewById(R.id.tv_err_msg);
	}

	/**
	 * 给空间设置监听
	 */
	private void setListeners() {
		tv_mileages_verify.setOnClickListener(this);
	}

	/**
	 * Builds an XStream that rejects every type by default, then permits only null, primitives,
	 * collections, String and classes under cn.mitarel.aijia, so a reply can only become these
	 * types. A new instance is made for each parse, so an alias added by one caller never carries
	 * over to another.
	 */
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
		case R.id.tv_mileages_verify:
			// Disabled first so repeated taps cannot send several requests; every path that ends
			// without leaving the screen turns it back on.
			tv_mileages_verify.setEnabled(false);
			// Only an exactly empty field is rejected here; whitespace or non-numeric text is sent
			// as typed.
			if (("").equals(edit_mileages.getText().toString())) {
				tv_err_msg.setVisibility(View.VISIBLE);
				tv_err_msg.setText("请输入初始里程");
				tv_mileages_verify.setEnabled(true);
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
	 */
	private void startAct() {
		// The mileage text is percent-encoded with Uri.encode so characters such as spaces or &
		// stay inside the one query value; the car id comes from App and is appended as is.
		RequestParams params = new RequestParams(
				"http://www.carservice.example/info?method=setMileage&vehId="
						+ App.getInstance().getCarId() + "&mileages="
						+ Uri.encode(edit_mileages.getText().toString()));

		Log.i("APP",
				"uirhttp://www.carservice.example/info?method=setMileage&vehId="
						+ App.getInstance().getCarId() + "&mileages="
						+ edit_mileages.getText().toString());
		x.http().get(params, new Callback.CommonCallback<String>() {

			@Override
			public void onCancelled(Callback.CancelledException cex) {

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				tv_err_msg.setVisibility(View.VISIBLE);
				tv_err_msg.setText("网络不给力，请稍后再试");
				tv_mileages_verify.setEnabled(true);
			}

			@Override
			public void onFinished() {
			}

			@Override
			public void onSuccess(String result) {
				Log.i("APP", "succ : " + result);
				try {
					XStream xstream = newXStream();
					// The reply's root element is named response, so this alias maps it onto
					// BaseResponse before parsing.
					xstream.alias("response", BaseResponse.class);
					BaseResponse product = (BaseResponse) xstream
							.fromXML(result);
					// Error code 0 means the server accepted the mileage: a reply with code 0 for
					// an input of 12000 stores "12000" in App and moves on to ChejianActivity.
					if (0 == product.getErrorCode()) {
						App.getInstance().setChejianMileages(
								edit_mileages.getText().toString());
						Intent i1 = new Intent();
						// Carries over the extras this screen was started with, so ChejianActivity
						// receives the same inputs.
						i1.putExtras(getIntent().getExtras());
						i1.setClass(getApplicationContext(),
								ChejianActivity.class);
						startActivity(i1);
						finish();
					} else {
						tv_err_msg.setVisibility(View.VISIBLE);
						tv_err_msg.setText(product.getErrorDesc());
						tv_mileages_verify.setEnabled(true);
					}
				} catch (Exception e) {
					e.printStackTrace();
					// A reply that cannot be parsed is handled like a network failure: the same
					// message appears and the button is enabled again.
					onError(e, true);
				}
			}
		});
	}
}
