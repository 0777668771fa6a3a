/*
 * Drives the cascading province, city and area spinners through Robolectric and checks what
 * confirming stores. Each test builds the activity, waits for the spinners to reload, and
 * sometimes presets saved names on App first. It then presses confirm through assertChosen, which
 * checks that the activity finishes, returns the city in "selectedCity", and saved the names and
 * numeric ids on the App singleton.
 */
package cn.mitarel.aijia.ac;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.Spinner;
import cn.mitarel.aijia.AppTestCase;
import cn.mitarel.aijia.R;
import cn.mitarel.aijia.app.App;

/**
 * 选择城市：省、市、区三级联动（System/CityList），确定后记下名字和编号并返回城市名
 */
public class SelectCityActivityTest extends AppTestCase {

	private static Spinner spinner(SelectCityActivity a, int id) {
		return (Spinner) a.findViewById(id);
	}

	/** 等某一级列出 first 开头的名字 */
	private static void waitFor(final Spinner s, final String first) throws Exception {
		// A count check alone is not enough, because the area spinner already holds the previous
		// parent's list. Waiting for a known first name proves the reload for the new parent has
		// finished.
		waitUntil(() -> s.getCount() > 0 && first.equals(s.getItemAtPosition(0)));
	}

	private static void assertChosen(SelectCityActivity a, String city, int cityId, String area, int areaId) {
		a.findViewById(R.id.queding).performClick();
		assertEquals(true, a.isFinishing());
		// 0 is the numeric value of Activity.RESULT_CANCELED.
		assertEquals(0, shadowOf(a).getResultCode());
		assertEquals(city, shadowOf(a).getResultIntent().getStringExtra("selectedCity"));
		assertEquals(city, App.getInstance().getSelectedCity());
		assertEquals(area, App.getInstance().getSelectedArea());
		assertEquals(cityId, App.getInstance().getCityId());
		assertEquals(areaId, App.getInstance().getAreaId());
	}

	@Test
	public void chooseProvinceCityAndArea() throws Exception {
		SelectCityActivity a = Robolectric.buildActivity(SelectCityActivity.class).setup().get();
		waitFor(spinner(a, R.id.area), "天河区");
		// Province index 3 is expected to be 浙江省, as the final assertion confirms; selecting it
		// reloads the city spinner.
		spinner(a, R.id.province).setSelection(3);
		waitFor(spinner(a, R.id.city), "杭州市");
		// City index 1 under that province is 宁波市, whose area list starts with 海曙区.
		spinner(a, R.id.city).setSelection(1);
		waitFor(spinner(a, R.id.area), "海曙区");
		assertChosen(a, "宁波市", 330200, "海曙区", 330203);
		assertEquals("浙江省", App.getInstance().getSelectedProvince());
	}

	@Test
	public void confirmingTheRestoredChoiceKeepsItsIds() throws Exception {
		App.getInstance().setSelectedProvince("广东省");
		App.getInstance().setSelectedCity("深圳市");
		App.getInstance().setSelectedArea("南山区");
		SelectCityActivity a = Robolectric.buildActivity(SelectCityActivity.class).setup().get();
		// The list starts at 福田区 while 南山区 ends up selected, so the saved area was matched by name
		// rather than left at position 0.
		waitFor(spinner(a, R.id.area), "福田区");
		assertEquals("南山区", spinner(a, R.id.area).getSelectedItem());
		// The ids are looked up again for the restored names, not left unset.
		assertChosen(a, "深圳市", 440300, "南山区", 440305);
	}

	@Test
	public void unknownSavedProvinceFallsBackToTheShownOne() throws Exception {
		// A saved province that is not in the list leaves the picker on the entries it shows by
		// default.
		App.getInstance().setSelectedProvince("台湾省");
		App.getInstance().setSelectedCity("台北市");
		SelectCityActivity a = Robolectric.buildActivity(SelectCityActivity.class).setup().get();
		waitFor(spinner(a, R.id.area), "天河区");
		assertChosen(a, "广州市", 440100, "天河区", 440106);
	}

	@Test
	public void confirmWithEmptyListsSaysSoAndStays() {
		ConnectivityManager cm = (ConnectivityManager) App.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the lists never load, so confirm has nothing to read.
		shadowOf(cm).setActiveNetworkInfo(null);
		SelectCityActivity a = Robolectric.buildActivity(SelectCityActivity.class).setup().get();
		a.findViewById(R.id.queding).performClick();
		assertEquals("请先选择城市", ShadowToast.getTextOfLatestToast());
		assertEquals(false, a.isFinishing());
	}
}
