/*
 * 替身（stand-in）：高德地图 SDK 的图标（记下资源 id）。
 */
package com.amap.api.maps.model;

public class BitmapDescriptor {

	final int resourceId;

	BitmapDescriptor(int resourceId) {
		this.resourceId = resourceId;
	}
}
