/*
 * 替身（stand-in）：高德定位 SDK 的定位回调。
 */
package com.amap.api.location;

public interface AMapLocationListener {
	void onLocationChanged(AMapLocation location);
}
