/*
 * Checks for a usable network by passing the caller's context to NetworkUtil.isNetworkAvailable.
 */
package cn.mitarel.aijia.help;

import cn.mitarel.aijia.tool.NetworkUtil;
import android.content.Context;

public class Tools {

	/** 是否有可用网络 */
	public static boolean isNetworkEnabled(Context context) {
		return NetworkUtil.isNetworkAvailable(context);
	}
}
