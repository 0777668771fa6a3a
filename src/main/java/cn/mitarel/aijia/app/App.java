/*
 * Application object. Its onCreate starts xUtils and opens the "app" SharedPreferences that back
 * every getter and setter here, so those accessors depend on onCreate having run. Values are
 * written with commit and kept across restarts. A static list holds activities registered through
 * addActivity so that removeActivity can finish them together.
 */
package cn.mitarel.aijia.app;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;

/**
 * 应用：初始化 xUtils，保存登录用户和所选城市、车辆等状态（存于 SharedPreferences，重启后仍在）
 */
public class App extends Application {

	/**
	 * Assigned in onCreate; getInstance returns null until then.
	 */
	private static App instance;
	/** addActivity 登记的页面，removeActivity 时一起关闭 */
	private static List<Activity> activities = new ArrayList<Activity>();
	/**
	 * Only assigned in onCreate, so every accessor below depends on onCreate having run first.
	 */
	private SharedPreferences sp;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// xUtils is initialised before any x.http(), x.image() or x.view() call elsewhere in the
		// app.
		x.Ext.init(this);
		sp = getSharedPreferences("app", MODE_PRIVATE);
	}

	public static App getInstance() {
		return instance;
	}

	public static void addActivity(Activity activity) {
		activities.add(activity);
	}

	/** 关闭登记过的页面 */
	public static void removeActivity() {
		// Activities already finishing are skipped, and the list is then cleared, so a second call
		// does nothing.
		for (Activity activity : activities) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		activities.clear();
	}

	private String get(String key) {
		// Missing string keys read as "-1", which callers treat as "not set". getToken,
		// getUserName and getWords read directly and use null or "" instead.
		return sp.getString(key, "-1");
	}

	private void set(String key, String value) {
		// commit writes synchronously, so a value set here can be read back straight away.
		sp.edit().putString(key, value).commit();
	}

	private int getInt(String key, int def) {
		return sp.getInt(key, def);
	}

	private void setInt(String key, int value) {
		sp.edit().putInt(key, value).commit();
	}

	// 登录用户，未登录时 UID 为 -1
	public int getUID() {
		// Missing integer keys fall back to -1, except Readed, which falls back to 0.
		return getInt("UID", -1);
	}

	public void setUID(int uid) {
		setInt("UID", uid);
	}

	public String getToken() {
		return sp.getString("Token", null);
	}

	public void setToken(String token) {
		sp.edit().putString("Token", token).commit();
	}

	public String getUserName() {
		return sp.getString("UserName", "");
	}

	public void setUserName(String userName) {
		set("UserName", userName);
	}

	public String getSignature() {
		return get("Signature");
	}

	public void setSignature(String signature) {
		set("Signature", signature);
	}

	public String getWords() {
		return sp.getString("Words", "");
	}

	public void setWords(String words) {
		set("Words", words);
	}

	/** 未读的守护消息数 */
	public int getReaded() {
		return getInt("Readed", 0);
	}

	public void setReaded(int readed) {
		setInt("Readed", readed);
	}

	// 所选省、市、区，未选时为 "-1"
	public String getSelectedProvince() {
		return get("SelectedProvince");
	}

	public void setSelectedProvince(String province) {
		set("SelectedProvince", province);
	}

	public String getSelectedCity() {
		return get("SelectedCity");
	}

	public void setSelectedCity(String city) {
		set("SelectedCity", city);
	}

	public String getSelectedArea() {
		return get("SelectedArea");
	}

	public void setSelectedArea(String area) {
		set("SelectedArea", area);
	}

	public int getCityId() {
		return getInt("CityId", -1);
	}

	public void setCityId(int cityId) {
		setInt("CityId", cityId);
	}

	public int getAreaId() {
		return getInt("AreaId", -1);
	}

	public void setAreaId(int areaId) {
		setInt("AreaId", areaId);
	}

	// 智能车联：绑定的车辆
	public int getCarId() {
		return getInt("CarId", -1);
	}

	public void setCarId(int carId) {
		setInt("CarId", carId);
	}

	public String getVerifyId() {
		return get("VerifyId");
	}

	public void setVerifyId(String verifyId) {
		set("VerifyId", verifyId);
	}

	public String getSelectedCarBrand() {
		return get("SelectedCarBrand");
	}

	public void setSelectedCarBrand(String brand) {
		set("SelectedCarBrand", brand);
	}

	public String getSelectedCarSeries() {
		return get("SelectedCarSeries");
	}

	public void setSelectedCarSeries(String series) {
		set("SelectedCarSeries", series);
	}

	public String getSelectedCarModel() {
		return get("SelectedCarModel");
	}

	public void setSelectedCarModel(String model) {
		set("SelectedCarModel", model);
	}

	public String getChejianMileages() {
		return get("ChejianMileages");
	}

	public void setChejianMileages(String mileages) {
		set("ChejianMileages", mileages);
	}
}
