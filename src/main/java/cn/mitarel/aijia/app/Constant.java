/*
 * Shows a short Toast built from the custom_toast layout, putting the text into its toast_message
 * view and tying the Toast to the application context.
 */
package cn.mitarel.aijia.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;
import cn.mitarel.aijia.R;

public class Constant {

	/** 提示（custom_toast 样式） */
	public static void makeToast(Context context, String text) {
		View view = LayoutInflater.from(context).inflate(R.layout.custom_toast, null);
		((TextView) view.findViewById(R.id.toast_message)).setText(text);
		Toast toast = new Toast(context.getApplicationContext());
		toast.setView(view);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.show();
	}
}
