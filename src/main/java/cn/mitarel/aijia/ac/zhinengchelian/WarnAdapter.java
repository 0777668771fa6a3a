/*
 * Alarm list: the same rows as ZhengChangAdapter, with a different icon.
 */
package cn.mitarel.aijia.ac.zhinengchelian;

import android.content.Context;

import cn.mitarel.aijia.R;

import java.util.ArrayList;

/**
 * 报警信息列表：同正常信息的行，换成报警图标
 */
public class WarnAdapter extends ZhengChangAdapter {

	public WarnAdapter(Context context, ArrayList<String> listItem) {
		super(context, listItem);
		// Set after super() returns; getView reads ico at bind time, so every row uses this icon.
		ico = R.drawable.warn_ico;
	}
}
