/*
 * 替身（stand-in）：高德导航 SDK 的经纬度。
 */
package com.amap.api.navi.model;

import java.io.Serializable;

public class NaviLatLng implements Serializable {

	private static final long serialVersionUID = 1L;
	private final double latitude;
	private final double longitude;

	public NaviLatLng(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
