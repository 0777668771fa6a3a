/*
 * 替身（stand-in）：高德导航 SDK 算出的路线。路线规划是高德的服务，无法获得：这里的路线是起点到终点的直线。
 */
package com.amap.api.navi.model;

public class AMapNaviPath {

	private final NaviLatLng start;
	private final NaviLatLng end;

	public AMapNaviPath(NaviLatLng start, NaviLatLng end) {
		this.start = start;
		this.end = end;
	}

	/** 全程长度（米）：两点间的大圆距离 */
	public int getAllLength() {
		// With this radius, one degree of latitude apart gives 111195 metres.
		double r = 6371000;
		double p1 = Math.toRadians(start.getLatitude()), p2 = Math.toRadians(end.getLatitude());
		double dp = p2 - p1, dl = Math.toRadians(end.getLongitude() - start.getLongitude());
		double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
		return (int) Math.round(2 * r * Math.asin(Math.sqrt(a)));
	}
}
