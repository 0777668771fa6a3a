/*
 * Holds a YouHaoActivity, and showMsg shows the given text as a short toast on it.
 */
package cn.mitarel.aijia.ac.zhinengchelian;

import android.widget.Toast;

public class JSKit {
	private YouHaoActivity activity;

	public JSKit(YouHaoActivity activity) {
		this.activity = activity;
	}

	public void showMsg(String msg) {
		Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
	}

}
