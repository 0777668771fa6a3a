/*
 * 替身（stand-in）：高德地图 SDK 的镜头变化（缩放级别或中心点）。
 */
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public class CameraUpdate {

	final Float zoom;
	final LatLng target;

	CameraUpdate(Float zoom, LatLng target) {
		this.zoom = zoom;
		this.target = target;
	}
}
