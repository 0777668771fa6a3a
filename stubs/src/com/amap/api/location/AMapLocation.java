/*
 * 替身（stand-in）：高德定位 SDK。定位是设备能力，这里的定位结果来自设置
 * （系统属性 amap.location = "纬度,经度,省,市,区"，默认广州市天河区）。
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

	private final String province;
	private final String city;
	private final String district;
	private int errorCode;
	private String errorInfo = "success";

	public AMapLocation(double latitude, double longitude, String province, String city, String district) {
		super("amap");
		setLatitude(latitude);
		setLongitude(longitude);
		this.province = province;
		this.city = city;
		this.district = district;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getDistrict() {
		return district;
	}

	/**
	 * Joins only province, city and district, while the SDK's address comes from reverse geocoding
	 * and can include street details.
	 */
	public String getAddress() {
		return province + city + district;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorInfo() {
		return errorInfo;
	}

	void setError(int code, String info) {
		errorCode = code;
		errorInfo = info;
	}

	@Override
	public String toString() {
		return getAddress() + " (" + getLatitude() + "," + getLongitude() + ")";
	}
}
