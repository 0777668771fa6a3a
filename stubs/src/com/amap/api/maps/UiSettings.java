/*
 * 替身（stand-in）：高德地图 SDK 的界面设置（只记下开关）。
 */
package com.amap.api.maps;

public class UiSettings {

	boolean myLocationButton;
	boolean scaleControls;
	boolean zoomControls = true;

	public void setMyLocationButtonEnabled(boolean enabled) {
		myLocationButton = enabled;
	}

	public void setScaleControlsEnabled(boolean enabled) {
		scaleControls = enabled;
	}

	public void setZoomControlsEnabled(boolean enabled) {
		zoomControls = enabled;
	}
}
