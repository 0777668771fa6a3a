/*
 * 替身（stand-in）：高德地图 SDK 的地图对象。地图是渲染器：这里不绘制，只记下镜头中心、
 * 标记和定位层；打开定位层时向定位源要位置，收到的位置成为“我的位置”。
 */
package com.amap.api.maps;

import java.util.ArrayList;
import java.util.List;

import android.location.Location;
import android.view.View;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

public class AMap {

	public static final int LOCATION_TYPE_LOCATE = 1;

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface InfoWindowAdapter {
		View getInfoWindow(Marker marker);

		View getInfoContents(Marker marker);
	}

	private final List<Marker> markers = new ArrayList<Marker>();
	private final UiSettings uiSettings = new UiSettings();
	private LatLng target;
	private LocationSource locationSource;
	private Location myLocation;
	private boolean trafficEnabled;

	/**
	 * The zoom in the update is dropped and only the centre is kept, whereas the SDK also zooms
	 * the map.
	 */
	public void moveCamera(CameraUpdate update) {
		if (update.target != null) {
			target = update.target;
		}
	}

	public LatLng getTarget() {
		return target;
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public void setLocationSource(LocationSource source) {
		locationSource = source;
	}

	public void setMyLocationEnabled(boolean enabled) {
		if (locationSource == null) {
			return;
		}
		if (enabled) {
			locationSource.activate(new LocationSource.OnLocationChangedListener() {
				@Override
				public void onLocationChanged(Location location) {
					myLocation = location;
					if (target == null) {
						target = new LatLng(location.getLatitude(), location.getLongitude());
					}
				}
			});
		} else {
			locationSource.deactivate();
		}
	}

	public Location getMyLocation() {
		return myLocation;
	}

	public void setMyLocationType(int type) {
	}

	public void setMyLocationStyle(MyLocationStyle style) {
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
	}

	public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
	}

	public void setTrafficEnabled(boolean enabled) {
		trafficEnabled = enabled;
	}

	public boolean isTrafficEnabled() {
		return trafficEnabled;
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(options, markers);
		markers.add(marker);
		return marker;
	}

	/** 地图上的标记 */
	public List<Marker> getMapScreenMarkers() {
		// Returns every added marker, whereas the SDK returns only those within the current
		// screen.
		return new ArrayList<Marker>(markers);
	}
}
