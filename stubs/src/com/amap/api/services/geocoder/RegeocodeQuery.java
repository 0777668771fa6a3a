/*
 * 替身（stand-in）：高德搜索 SDK 的逆地理编码请求。
 */
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {

	final LatLonPoint point;
	final float radius;

	/**
	 * latLonType is dropped here; AMap's class keeps it for the lookup.
	 */
	public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
		this.point = point;
		this.radius = radius;
	}
}
