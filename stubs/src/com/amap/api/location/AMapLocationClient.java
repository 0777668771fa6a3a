/*
 * 替身（stand-in）：高德定位 SDK 的定位客户端。定位是设备能力：位置取自系统属性
 * amap.location（"纬度,经度,省,市,区"，默认广州市天河区；设为 "none" 时定位失败），
 * 在主线程上回调；非单次定位时按间隔重复。
 */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private AMapLocationListener listener;
	private AMapLocationClientOption option = new AMapLocationClientOption();
	private boolean started;

	private final Runnable fix = new Runnable() {
		@Override
		public void run() {
			if (!started || listener == null) {
				return;
			}
			listener.onLocationChanged(current());
			if (option.isOnceLocation()) {
				started = false;
			} else {
				handler.postDelayed(this, option.getInterval());
			}
		}
	};

	/**
	 * The context is ignored. Positions come from the amap.location system property, not from the
	 * device's location services as in the SDK.
	 */
	public AMapLocationClient(Context context) {
	}

	public void setLocationListener(AMapLocationListener listener) {
		this.listener = listener;
	}

	public void setLocationOption(AMapLocationClientOption option) {
		this.option = option;
	}

	public void startLocation() {
		started = true;
		handler.removeCallbacks(fix);
		handler.post(fix);
	}

	public void stopLocation() {
		started = false;
		handler.removeCallbacks(fix);
	}

	public void onDestroy() {
		stopLocation();
		listener = null;
	}

	/** 设置给出的位置 */
	static AMapLocation current() {
		String setting = System.getProperty("amap.location", "23.1291,113.3644,广东省,广州市,天河区");
		String[] p = setting.split(",");
		if (p.length < 5) {
			AMapLocation failed = new AMapLocation(0, 0, "", "", "");
			failed.setError(12, "缺少定位权限");
			return failed;
		}
		return new AMapLocation(Double.parseDouble(p[0]), Double.parseDouble(p[1]), p[2], p[3], p[4]);
	}
}
