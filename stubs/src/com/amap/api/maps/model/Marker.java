/*
 * 替身（stand-in）：高德地图 SDK 的地图标记。地图是渲染器，这里只记下标记，不绘制。
 */
package com.amap.api.maps.model;

import java.util.List;

public class Marker {

	private final MarkerOptions options;
	private final List<Marker> onMap;

	public Marker(MarkerOptions options, List<Marker> onMap) {
		this.options = options;
		this.onMap = onMap;
	}

	public LatLng getPosition() {
		return options.position;
	}

	public String getTitle() {
		return options.title;
	}

	public void remove() {
		onMap.remove(this);
	}
}
