/*
 * 替身（stand-in）：高德导航 SDK 的导航回调（只有应用用到的）。
 */
package com.amap.api.navi;

public interface AMapNaviListener {

	void onCalculateRouteSuccess();

	void onCalculateRouteFailure(int errorInfo);
}
