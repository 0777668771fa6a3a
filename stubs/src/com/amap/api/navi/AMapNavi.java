/*
 * 替身（stand-in）：高德导航 SDK 的导航对象。路线规划和导航是高德的服务，无法获得：
 * 这里把起点到终点的直线当作路线，在主线程上回调；startNavi 只记下导航已开始。
 */
package com.amap.api.navi;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;

public class AMapNavi {

	public static final int DrivingDefault = 0;
	public static final int GPSNaviMode = 1;
	/** 起点或终点缺失 */
	public static final int ERROR_POINT = 3;

	private static AMapNavi instance;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<AMapNaviListener> listeners = new ArrayList<AMapNaviListener>();
	private AMapNaviPath path;
	private int naviType = -1;

	public static synchronized AMapNavi getInstance(Context context) {
		if (instance == null) {
			instance = new AMapNavi();
		}
		return instance;
	}

	public void addAMapNaviListener(AMapNaviListener listener) {
		listeners.add(listener);
	}

	public void removeAMapNaviListener(AMapNaviListener listener) {
		listeners.remove(listener);
	}

	/**
	 * Way points and strategy are ignored. The route is a straight line from the first start to
	 * the last end point, where the SDK plans a road route.
	 */
	public boolean calculateDriveRoute(final List<NaviLatLng> from, final List<NaviLatLng> to, List<NaviLatLng> wayPoints, int strategy) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				boolean ok = from != null && !from.isEmpty() && to != null && !to.isEmpty();
				path = ok ? new AMapNaviPath(from.get(0), to.get(to.size() - 1)) : null;
				for (AMapNaviListener l : new ArrayList<AMapNaviListener>(listeners)) {
					if (ok) {
						l.onCalculateRouteSuccess();
					} else {
						l.onCalculateRouteFailure(ERROR_POINT);
					}
				}
			}
		});
		return true;
	}

	public AMapNaviPath getNaviPath() {
		return path;
	}

	public boolean startNavi(int naviType) {
		this.naviType = path == null ? -1 : naviType;
		return path != null;
	}

	/** 正在进行的导航方式，未导航时为 -1 */
	public int getNaviType() {
		return naviType;
	}

	public void stopNavi() {
		naviType = -1;
	}
}
