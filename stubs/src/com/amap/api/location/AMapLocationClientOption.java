/*
 * 替身（stand-in）：高德定位 SDK 的定位参数。
 */
package com.amap.api.location;

public class AMapLocationClientOption {

	public enum AMapLocationMode {
		Battery_Saving, Device_Sensors, Hight_Accuracy
	}

	private AMapLocationMode mode = AMapLocationMode.Hight_Accuracy;
	private long interval = 2000;
	private boolean onceLocation;

	/**
	 * Stored only; the SDK uses the mode to choose location sources.
	 */
	public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
		this.mode = mode;
		return this;
	}

	public AMapLocationClientOption setInterval(long interval) {
		this.interval = interval;
		return this;
	}

	public AMapLocationClientOption setOnceLocation(boolean once) {
		onceLocation = once;
		return this;
	}

	long getInterval() {
		return interval;
	}

	boolean isOnceLocation() {
		return onceLocation;
	}
}
