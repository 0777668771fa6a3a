/*
 * 替身（stand-in）：高德搜索 SDK 的地理编码结果（项目只在回调签名中用到）。
 */
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
