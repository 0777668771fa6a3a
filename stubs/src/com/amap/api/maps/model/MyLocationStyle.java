/*
 * 替身（stand-in）：高德地图 SDK 的定位点样式。
 */
package com.amap.api.maps.model;

public class MyLocationStyle {

	BitmapDescriptor icon;

	public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
		this.icon = icon;
		return this;
	}
}
