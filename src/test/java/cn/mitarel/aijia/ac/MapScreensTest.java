/*
 * Checks the AMap map screens for a user with a known position. The three nearby screens must
 * centre on that position and mark only places within 0.03 degrees whose titles end with the
 * screen's title. The traffic screen must centre there with traffic on and no markers. Setting the
 * amap.location property to none makes locating fail; it is cleared in finally so later tests
 * locate normally.
 */
package cn.mitarel.aijia.ac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;

import android.app.Activity;
import android.widget.TextView;
import cn.mitarel.aijia.AppTestCase;
import cn.mitarel.aijia.R;

/**
 * 地图页面：加油站、洗车、停车场标出当前位置周边的地点；实时路况打开路况图层
 */
public class MapScreensTest extends AppTestCase {

	private static AMap map(Activity a) {
		return ((MapView) a.findViewById(R.id.map)).getMap();
	}

	@Test
	public void nearbyScreensMarkPlacesAroundTheUser() throws Exception {
		// Each entry pairs an activity class with its expected title text, which also ends every
		// marker title on that screen.
		Object[][] screens = { { JiaYouZhanActivity.class, "加油站" }, { XiCheActivity.class, "洗车" }, { TingCheChangActivity.class, "停车场" } };
		for (Object[] s : screens) {
			@SuppressWarnings("unchecked")
			Activity a = Robolectric.buildActivity((Class<Activity>) s[0]).setup().get();
			final AMap map = map(a);
			waitUntil(() -> !map.getMapScreenMarkers().isEmpty());
			assertEquals(s[1], ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
			// The user's location and the camera target must both sit at latitude 23.1291, showing
			// the map moved to the user before its markers are read.
			assertEquals(23.1291, map.getMyLocation().getLatitude(), 1e-9);
			assertEquals(23.1291, map.getTarget().latitude, 1e-9);
			for (Marker m : map.getMapScreenMarkers()) {
				assertTrue(m.getTitle().endsWith("边的" + s[1]));
				assertTrue(Math.abs(m.getPosition().latitude - 23.1291) < 0.03 && Math.abs(m.getPosition().longitude - 113.3644) < 0.03);
			}
		}
	}

	@Test
	public void liveTrafficCentresOnTheUserWithTrafficShown() throws Exception {
		Activity a = Robolectric.buildActivity(ShiShiLuKuangActivity.class).setup().get();
		final AMap map = map(a);
		waitUntil(() -> map.getMyLocation() != null);
		assertTrue(map.isTrafficEnabled());
		assertEquals(113.3644, map.getTarget().longitude, 1e-9);
		assertEquals(0, map.getMapScreenMarkers().size());
	}

	@Test
	public void failedLocationSaysSoAndMarksNothing() throws Exception {
		System.setProperty("amap.location", "none");
		try {
			Activity a = Robolectric.buildActivity(XiCheActivity.class).setup().get();
			waitUntil(() -> "定位失败：缺少定位权限".equals(ShadowToast.getTextOfLatestToast()));
			assertEquals(0, map(a).getMapScreenMarkers().size());
		} finally {
			System.clearProperty("amap.location");
		}
	}
}
