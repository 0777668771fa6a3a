/*
 * 替身（stand-in）：高德搜索 SDK 的地点（POI），见 poisearch.PoiSearch。
 */
package com.amap.api.services.core;

public class PoiItem {

	private final LatLonPoint point;
	private final String title;

	public PoiItem(LatLonPoint point, String title) {
		this.point = point;
		this.title = title;
	}

	public LatLonPoint getLatLonPoint() {
		return point;
	}

	public String getTitle() {
		return title;
	}
}
