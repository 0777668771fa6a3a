/*
 * 替身（stand-in）：高德搜索 SDK 的地理编码。逆地理编码是高德的服务，无法获得：
 * 这里由坐标本身给出地址文字（纬度、经度），在主线程上回调。
 */
package com.amap.api.services.geocoder;

import java.util.Locale;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class GeocodeSearch {

	public static final String AMAP = "autonavi";

	public interface OnGeocodeSearchListener {
		void onRegeocodeSearched(RegeocodeResult result, int rCode);

		void onGeocodeSearched(GeocodeResult result, int rCode);
	}

	private OnGeocodeSearchListener listener;

	public GeocodeSearch(Context context) {
	}

	public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
		this.listener = listener;
	}

	public void getFromLocationAsyn(final RegeocodeQuery query) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					double lat = query.point.getLatitude();
					double lon = query.point.getLongitude();
					// The query's radius and coordinate type are ignored and no lookup is made;
					// AMap's service uses them to find a real address near the point.
					String address = String.format(Locale.CHINA, "%s纬%.4f°，%s经%.4f°附近", lat >= 0 ? "北" : "南", Math.abs(lat), lon >= 0 ? "东" : "西", Math.abs(lon));
					listener.onRegeocodeSearched(new RegeocodeResult(new RegeocodeAddress(address)), 1000);
				}
			}
		});
	}
}
