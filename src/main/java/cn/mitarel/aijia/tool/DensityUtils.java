/*
 * Converts dip to pixels using the density of the context stored by setContext, which must be
 * called before dip2px.
 */
package cn.mitarel.aijia.tool;

import android.content.Context;

/**
 * dip 与像素的换算
 */
public class DensityUtils {

	private static Context context;

	public static void setContext(Context ctx) {
		context = ctx;
	}

	/** dip 转为像素 */
	public static int dip2px(float dip) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel: 3 dip at density 1.5 gives 4.5
		// + 0.5 = 5.
		return (int) (dip * scale + 0.5f);
	}
}
