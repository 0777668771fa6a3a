/*
 * Tests the connected-car screens against seeded server data. bound() writes a car id, verify id
 * and brand, series and model into the App singleton, which the screens read to choose the car to
 * load. Tests therefore bind first, and some rebind midway to load a second car. Screens may start
 * their next page from a background thread, so started() polls the application shadow for the
 * Intent and checks its target, and open() builds that page. Loads are asynchronous, so assertions
 * follow a waitUntil or waitText on the view or adapter state that proves the load finished.
 */
package cn.mitarel.aijia.ac.zhinengchelian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import android.app.Activity;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import cn.mitarel.aijia.AppTestCase;
import cn.mitarel.aijia.R;
import cn.mitarel.aijia.ac.NaviActivity;
import cn.mitarel.aijia.app.App;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.model.NaviLatLng;

/**
 * 智能车联：种子数据中的车 1001（有位置、故障、报警和两个月的油耗里程）、1002（无位置、无故障、只有正常项）、
 * 1003（只有报警）
 */
public class ZhiNengTest extends AppTestCase {

	/** 已绑定设备并选好车型 */
	private static void bound(int vehId) {
		App app = App.getInstance();
		app.setCarId(vehId);
		// The verify id is derived from the car id: 1001 gives "AJ88000" + 1 = "AJ880001", the id
		// shown on the home page. 9999 gives "AJ880008999".
		app.setVerifyId("AJ88000" + (vehId - 1000));
		app.setSelectedCarBrand("大众");
		app.setSelectedCarSeries("速腾");
		app.setSelectedCarModel("2016款 1.4TSI 自动舒适型");
	}

	private static <T extends Activity> T open(Class<T> cls, Intent intent) {
		// setup() runs the activity through create, start and resume, so views and first loads
		// have started.
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** 等应用打开下一个页面（可能在子线程中打开） */
	private static Intent started(Class<?> cls) throws Exception {
		final Intent[] next = new Intent[1];
		// The application-level shadow is used because the next page may be started by any
		// activity or thread. The Intent is kept in an array because a lambda cannot assign a
		// local.
		waitUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		assertEquals(cls.getName(), next[0].getComponent().getClassName());
		return next[0];
	}

	private static void waitText(final Activity a, final int id, final String expected) throws Exception {
		waitUntil(() -> expected.equals(text(a, id)));
	}

	/** 列表第 position 行的文字（行布局中 id 为 textId 的 TextView） */
	private static String row(ListView lv, int position, int textId) {
		// Each call builds a fresh row with no convert view, so the ListView does not need to be
		// laid out.
		return ((TextView) lv.getAdapter().getView(position, null, lv).findViewById(textId)).getText().toString();
	}

	private static int icon(View row, int id) {
		// getCreatedFromResId identifies which drawable resource the app set, so icons can be
		// compared by R.drawable id.
		return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	private static ZhiNengInternetActivity2 home() throws Exception {
		final ZhiNengInternetActivity2 a = open(ZhiNengInternetActivity2.class, null);
		// chejian_ll becomes enabled only once the home data has loaded, which marks the page
		// ready.
		waitUntil(() -> a.findViewById(R.id.chejian_ll).isEnabled());
		return a;
	}

	@Test
	public void bindingADeviceIdOpensTheBrandChoiceAndAWrongIdTheErrorDialog() throws Exception {
		ZhiNengInternetActivity2 home = open(ZhiNengInternetActivity2.class, null);
		// With no car bound, opening home immediately starts the binding dialog.
		FirstZhiNengActivityDialog first = open(FirstZhiNengActivityDialog.class, started(FirstZhiNengActivityDialog.class));
		// Confirming with an empty id opens the error dialog, whose button is pressed next.
		first.findViewById(R.id.first_chejian_zhineng_tv).performClick();
		open(IDErrZhiNengActivityDialog.class, started(IDErrZhiNengActivityDialog.class)).findViewById(R.id.first_zhineng_chejian_err_tv).performClick();

		// Dismissing the error dialog starts the binding dialog again.
		first = open(FirstZhiNengActivityDialog.class, started(FirstZhiNengActivityDialog.class));
		((EditText) first.findViewById(R.id.first_chejian_zhineng_edit)).setText("AJ000000");
		first.findViewById(R.id.first_chejian_zhineng_tv).performClick();
		started(IDErrZhiNengActivityDialog.class);
		// An unknown device id leaves the car id at -1.
		assertEquals(-1, App.getInstance().getCarId());

		first = open(FirstZhiNengActivityDialog.class, null);
		((EditText) first.findViewById(R.id.first_chejian_zhineng_edit)).setText("AJ880001");
		first.findViewById(R.id.first_chejian_zhineng_tv).performClick();
		started(ChoiceCarTypeActivity.class);
		// A good id opens the brand choice and finishes the home page that started the flow.
		waitUntil(home::isFinishing);
		assertEquals(1001, App.getInstance().getCarId());
		assertEquals("AJ880001", App.getInstance().getVerifyId());
	}

	@Test
	public void homeShowsTheCarsDataAndLogOutResetsTheBinding() throws Exception {
		bound(1001);
		ZhiNengInternetActivity2 a = home();
		// These values come from car 1001's data: score, monthly fuel use and the count of its
		// three alarms.
		assertEquals("ID:AJ880001", text(a, R.id.car_id));
		assertEquals("速腾", text(a, R.id.car_series));
		assertEquals("上次车检：66分", text(a, R.id.chejian_tv));
		assertEquals("本月百公里油耗:8.5L", text(a, R.id.youhao_tv));
		assertEquals("有3条报警信息", text(a, R.id.warn_tv));
		// home() only waits for the enabled check, and the position line arrives later, so it
		// needs its own wait.
		waitText(a, R.id.chewei_tv, "北纬23.1353°，东经113.3274°附近");
		a.findViewById(R.id.chewei_ll).performClick();
		started(CheweiActivity.class);

		// tv_right logs out. The car id, verify id and brand are reset to -1, the last two as the
		// string "-1", and the binding dialog is started again.
		a.findViewById(R.id.tv_right).performClick();
		started(FirstZhiNengActivityDialog.class);
		assertEquals(-1, App.getInstance().getCarId());
		assertEquals("-1", App.getInstance().getVerifyId());
		assertEquals("-1", App.getInstance().getSelectedCarBrand());

		// 还没有位置上报的车
		bound(1002);
		// Car 1002 has no position, so the position row only toasts.
		home().findViewById(R.id.chewei_ll).performClick();
		assertEquals("该车还没有位置上报", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void choosingBrandSeriesAndModelKeepsTheBoundCar() throws Exception {
		bound(1001);
		ChoiceCarTypeActivity type = open(ChoiceCarTypeActivity.class, null);
		final ListView brands = type.findViewById(R.id.choice_car_lv);
		// The three brands load asynchronously. Item 0 is 大众, passed on as "carName".
		waitUntil(() -> brands.getAdapter().getCount() == 3);
		shadowOf(brands).performItemClick(0);
		Intent i = started(ChoiceCarSeriesActivity.class);
		assertEquals("大众", i.getStringExtra("carName"));

		final ListView series = open(ChoiceCarSeriesActivity.class, i).findViewById(R.id.choice_car_lv);
		// 大众 has two series; row 0 is chosen and later shows as 速腾, and row 1 is 迈腾.
		waitUntil(() -> series.getAdapter().getCount() == 2);
		assertEquals("迈腾", row(series, 1, R.id.tv_car_name));
		shadowOf(series).performItemClick(0);
		final ListView models = open(ChoiceCarModelActivity.class, started(ChoiceCarModelActivity.class)).findViewById(R.id.choice_car_lv);
		waitUntil(() -> models.getAdapter().getCount() == 2);
		// Model row 1 is "2016款 1.6L 手动时尚型", and choosing it also overwrites App's selected model.
		shadowOf(models).performItemClick(1);

		ChoiceCarTypeInfoActivity info = open(ChoiceCarTypeInfoActivity.class, started(ChoiceCarTypeInfoActivity.class));
		assertEquals("大众", text(info, R.id.reset_car_name));
		assertEquals("速腾", text(info, R.id.reset_car_type));
		assertEquals("2016款 1.6L 手动时尚型", text(info, R.id.reset_car_model));
		assertEquals("2016款 1.6L 手动时尚型", App.getInstance().getSelectedCarModel());
		// tv_right goes back to the brand choice without unbinding, so the car id stays 1001.
		info.findViewById(R.id.tv_right).performClick();
		started(ChoiceCarTypeActivity.class);
		assertEquals(1001, App.getInstance().getCarId());
		info.findViewById(R.id.reset_ok).performClick();
		// reset_ok returns home and carries the new model in "carModel".
		assertEquals("2016款 1.6L 手动时尚型", started(ZhiNengInternetActivity2.class).getStringExtra("carModel"));

		// 没有车系的品牌：列表为空
		Intent honda = new Intent().putExtra("carName", "本田").putExtra("brandId", "3");
		// Only create() runs, so the observer is registered before the load can finish. A count of
		// 0 is true before and after loading, so the test waits for the data-set change instead.
		ChoiceCarSeriesActivity none = Robolectric.buildActivity(ChoiceCarSeriesActivity.class, honda).create().get();
		final ListView empty = none.findViewById(R.id.choice_car_lv);
		final boolean[] changed = new boolean[1];
		empty.getAdapter().registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				changed[0] = true;
			}
		});
		waitUntil(() -> changed[0]);
		assertEquals(0, empty.getAdapter().getCount());
	}

	@Test
	public void settingTheMileageIsCheckedByTheServerAndShownInTheCarCheck() throws Exception {
		bound(1002);
		ZhiNengInternetActivity2 a = home();
		// Car 1002 has no mileage in App yet, so the check button opens the mileage dialog first.
		a.findViewById(R.id.chejian_ll).performClick();
		EditMileagesActivityDialog d = open(EditMileagesActivityDialog.class, started(EditMileagesActivityDialog.class));
		final TextView ok = d.findViewById(R.id.tv_mileages_verify);
		ok.performClick();
		// An empty field is rejected locally, with no wait.
		assertEquals("请输入初始里程", text(d, R.id.tv_err_msg));
		((EditText) d.findViewById(R.id.edit_mileages)).setText("12.5");
		ok.performClick();
		// "12.5" is only rejected by the server, hence the wait. The button is enabled again
		// afterwards.
		waitText(d, R.id.tv_err_msg, "里程格式不正确，请输入整数公里数");
		assertTrue(ok.isEnabled());

		((EditText) d.findViewById(R.id.edit_mileages)).setText("20000");
		ok.performClick();
		Intent check = started(ChejianActivity.class);
		// The accepted mileage is stored in App as a string.
		assertEquals("20000", App.getInstance().getChejianMileages());
		a.findViewById(R.id.chejian_ll).performClick();
		// With mileage now set, the same button goes straight to the check page.
		started(ChejianActivity.class);

		// 车检：无故障的车各级警告都不能点；总里程是刚设的
		open(ChejianActivity.class, check);
		final ChejianInfoActivity info = open(ChejianInfoActivity.class, started(ChejianInfoActivity.class));
		final ListView key = info.findViewById(R.id.changgui_lv);
		// Car 1002 has three key readings. Row 2 is total mileage and shows the value just set.
		waitUntil(() -> key.getAdapter() != null && key.getAdapter().getCount() == 3);
		assertEquals("行驶总里程", row(key, 2, R.id.tv_chenjian_mes_name));
		assertEquals("20000", row(key, 2, R.id.tv_chenjian_mes_data));
		// With no faults, the red and orange levels cannot be clicked.
		assertFalse(info.findViewById(R.id.red_warn_ll).isEnabled());
		assertFalse(info.findViewById(R.id.chengse_warn_ll).isEnabled());
		assertEquals(0xFF707070, ((TextView) info.findViewById(R.id.huangse_warn_tv)).getCurrentTextColor());
	}

	@Test
	public void carCheckShowsReadingsWarningListsAndAWarningsDetail() throws Exception {
		bound(1001);
		// Presetting the mileage makes the check button skip the mileage dialog.
		App.getInstance().setChejianMileages("15230");
		home().findViewById(R.id.chejian_ll).performClick();
		open(ChejianActivity.class, started(ChejianActivity.class));
		final ChejianInfoActivity info = open(ChejianInfoActivity.class, started(ChejianInfoActivity.class));
		final ListView more = info.findViewById(R.id.gengguo_lv);
		// The extra list has four rows; row 3 is the fault-code count, 4.
		waitUntil(() -> more.getAdapter() != null && more.getAdapter().getCount() == 4);
		assertEquals("故障码数量", row(more, 3, R.id.tv_chenjian_mes_name));
		assertEquals("4", row(more, 3, R.id.tv_chenjian_mes_data));
		assertEquals(6, ((ListView) info.findViewById(R.id.changgui_lv)).getAdapter().getCount());
		// The check time is shown as yyyy-MM-dd HH:mm:ss.
		assertTrue(text(info, R.id.chejian_time_tv).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
		assertEquals("66", text(info, R.id.chekuangz_zhishu_tv));
		assertEquals(R.drawable.chejian_fenshu_img13, shadowOf(((ImageView) info.findViewById(R.id.chejian_fenshu_img)).getDrawable()).getCreatedFromResId());
		// The level counts 1 + 2 + 1 add up to the 4 fault codes listed above.
		assertEquals("1", text(info, R.id.red_warn_tv));
		assertEquals("2", text(info, R.id.chengse_warn_tv));
		assertEquals("1", text(info, R.id.huangse_warn_tv));

		info.findViewById(R.id.chengse_warn_ll).performClick();
		Intent i = started(CheJianWarnActivity.class);
		// The orange level opens the warning list with type "3".
		assertEquals("3", i.getStringExtra("type"));
		CheJianWarnActivity warn = open(CheJianWarnActivity.class, i);
		final ListView lv = warn.findViewById(R.id.chejian_warn_lv);
		waitUntil(() -> lv.getAdapter() != null);
		assertEquals(2, lv.getAdapter().getCount());
		View first = lv.getAdapter().getView(0, null, lv);
		assertEquals("前氧传感器电路故障", ((TextView) first.findViewById(R.id.chejian_warn_name)).getText().toString());
		assertEquals(R.drawable.chengse_warn_img, icon(first, R.id.chejian_warn_img));
		// Row 1 of the orange list opens its detail page with code P0120.
		shadowOf(lv).performItemClick(1);

		ChejianWarnInfoActivity detail = open(ChejianWarnInfoActivity.class, started(ChejianWarnInfoActivity.class));
		assertEquals("节气门位置传感器", text(detail, R.id.warn_info_title));
		assertEquals("P0120", text(detail, R.id.guzhang_code_msg_tv));
		assertEquals("清洗节气门并检查传感器线路", text(detail, R.id.guzhang_jiejue_msg_tv));
	}

	@Test
	public void drivingHabitsShowTheMonthsCountsAndShares() throws Exception {
		bound(1001);
		final JiashiActivity a = open(JiashiActivity.class, null);
		// The drive data fills all fields together, so one late value is waited for and the rest
		// are read directly.
		waitText(a, R.id.hongse2_data_tv, "10%");
		assertEquals("3次", text(a, R.id.jiashi_highRate_tv));
		assertEquals("1次", text(a, R.id.jiashi_chaoshu_tv));
		assertEquals("12次", text(a, R.id.jiashi_cold_tv));
		assertEquals("20次", text(a, R.id.jiashi_hot_tv));
		assertEquals("118km/h", text(a, R.id.jiashi_maxspeed_tv));
		assertEquals("371km", text(a, R.id.jiashi_mileage_tv));
		assertEquals("35%", text(a, R.id.huanbgse_data_tv));
		assertEquals(40, ((ProgressBar) a.findViewById(R.id.qingse_progress)).getProgress());
		assertEquals(50, ((ProgressBar) a.findViewById(R.id.qingse2_progress)).getProgress());
		// Car 1001's counts earn the 优秀 image; car 1002 gets the 待提高 image.
		assertEquals(R.drawable.jiashi_youxiu_img, shadowOf(((ImageView) a.findViewById(R.id.jiashi_info_img)).getDrawable()).getCreatedFromResId());
		a.findViewById(R.id.tv_right).performClick();
		started(YouHaoActivity.class);

		// 急加速、超速、急转弯、急减速多于 5 次：待提高
		bound(1002);
		final JiashiActivity b = open(JiashiActivity.class, null);
		// The image is set only after the load, so the test waits for a non-null drawable.
		waitUntil(() -> ((ImageView) b.findViewById(R.id.jiashi_info_img)).getDrawable() != null);
		assertEquals(R.drawable.jiashi_daitigao_img, shadowOf(((ImageView) b.findViewById(R.id.jiashi_info_img)).getDrawable()).getCreatedFromResId());
	}

	/** 等两张图都画好，返回 {油耗, 里程} 的 drawBar 调用 */
	private static String[] charts(YouHaoActivity a) throws Exception {
		final WebView fuel = a.findViewById(R.id.youhao_webv);
		final WebView km = a.findViewById(R.id.licheng_webv);
		// Each chart is drawn by loading a javascript: URL, so both WebViews must have one before
		// the calls are read.
		waitUntil(() -> shadowOf(fuel).getLastLoadedUrl().startsWith("javascript:") && shadowOf(km).getLastLoadedUrl().startsWith("javascript:"));
		return new String[] { shadowOf(fuel).getLastLoadedUrl(), shadowOf(km).getLastLoadedUrl() };
	}

	@Test
	public void fuelAndMileageChartsForThisAndLastMonth() throws Exception {
		bound(1001);
		YouHaoActivity a = open(YouHaoActivity.class, null);
		String[] now = charts(a);
		assertTrue(now[0], now[0].startsWith("javascript:drawBar(100,100,{"));
		// 按日期除以 5 的余数分组：1、6 日一组，2、7 日一组
		assertTrue(now[0], now[0].contains("[7,6,0,0,0,0,0]") && now[0].contains("[8,9,0,0,0,0,0]"));
		assertTrue(now[1], now[1].contains("[85,80,0,0,0,0,0]") && now[1].contains("[96,110,0,0,0,0,0]"));

		String month = text(a, R.id.show_month_tv);
		// subtract_month steps back one month and changes the label.
		a.findViewById(R.id.subtract_month).performClick();
		assertFalse(month.equals(text(a, R.id.show_month_tv)));
		String[] last = charts(a);
		assertTrue(last[0], last[0].contains("[8,7,10,0,0,0,0]"));
		assertTrue(last[1], last[1].contains("[105,92,128,0,0,0,0]"));

		// 没有数据的月份：全为 0
		a.findViewById(R.id.subtract_month).performClick();
		String[] none = charts(a);
		// split with limit -1 keeps trailing empty pieces, so the piece count minus one is the
		// number of all-zero arrays. Five means every dataset is empty.
		assertEquals(5, none[0].split("\\[0,0,0,0,0,0,0\\]", -1).length - 1);
		assertEquals(5, none[1].split("\\[0,0,0,0,0,0,0\\]", -1).length - 1);
	}

	@Test
	public void carPositionMovesOneMarkerAndStartsNavigationToTheCar() throws Exception {
		bound(1001);
		CheweiActivity a = open(CheweiActivity.class, null);
		// The time text is the car's last report and arrives asynchronously.
		waitText(a, R.id.chewei_car_time, "2016-05-01 10:20:30");
		assertEquals("42km/h", text(a, R.id.chewei_car_speed));
		assertEquals("启动", text(a, R.id.chewei_car_acc));
		assertEquals("大众速腾2016款 1.4TSI 自动舒适型", text(a, R.id.chewei_car_brand));
		MapView map = a.findViewById(R.id.map);
		// The first marker sits on the car's reported longitude.
		final Marker marker = map.getMap().getMapScreenMarkers().get(0);
		assertEquals(113.3274, marker.getPosition().longitude, 1e-9);
		// 每 2 秒刷新一次：标记换到新位置，地图上仍只有一个
		for (int n = 0; n < 2; n++) {
			// Advancing the main looper's clock by 2000 ms fires the next refresh. The test then
			// waits until the marker list differs from the one before.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
			final List<Marker> before = map.getMap().getMapScreenMarkers();
			waitUntil(() -> !map.getMap().getMapScreenMarkers().equals(before));
		}
		// The old marker is removed, not kept beside the new one.
		assertEquals(1, map.getMap().getMapScreenMarkers().size());

		a.findViewById(R.id.cheweidaohang_ll).performClick();
		assertEquals("开始导航", ShadowToast.getTextOfLatestToast());
		Intent i = started(NaviActivity.class);
		// activityindex 4 marks this screen as the caller. The start latitude is the device
		// location and the end is the car's.
		assertEquals(4, i.getIntExtra("activityindex", 0));
		assertEquals(23.1291, ((NaviLatLng) i.getParcelableExtra("mNaviStart")).getLatitude(), 1e-9);
		assertEquals(23.1353, ((NaviLatLng) i.getParcelableExtra("mNaviEnd")).getLatitude(), 1e-9);
		assertTrue(a.isFinishing());
		open(NaviActivity.class, i);
		// NaviActivity toasts the route length once the route is worked out.
		waitUntil(() -> "全程约3.8公里".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(AMapNavi.GPSNaviMode, AMapNavi.getInstance(RuntimeEnvironment.getApplication()).getNaviType());

		// 服务器上没有的车：没有位置，不导航
		bound(9999);
		CheweiActivity none = open(CheweiActivity.class, null);
		// For a car the server does not know, the state falls back to 静止. Idling drains pending
		// work before the click.
		waitText(none, R.id.chewei_car_acc, "静止");
		shadowOf(Looper.getMainLooper()).idle();
		none.findViewById(R.id.cheweidaohang_ll).performClick();
		assertEquals("数据初始化", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void alarmsListAlarmedAndNormalItemsEachWithItsOwnIcon() throws Exception {
		bound(1001);
		WarnActivity a = open(WarnActivity.class, null);
		final ListView warn = a.findViewById(R.id.warn_msg_lv);
		final ListView normal = a.findViewById(R.id.zhengchang_msg_lv);
		// The adapter is set only after the alarms load.
		waitUntil(() -> warn.getAdapter() != null);
		assertEquals(3, warn.getAdapter().getCount());
		assertEquals("振动碰撞报警", row(warn, 0, R.id.tv_warn_mes_name));
		assertEquals("车辆防盗报警", row(warn, 2, R.id.tv_warn_mes_name));
		assertEquals(R.drawable.warn_ico, icon(warn.getAdapter().getView(0, null, warn), R.id.img_warn_mes_ico));
		assertEquals(4, normal.getAdapter().getCount());
		assertEquals("车门未锁报警", row(normal, 3, R.id.tv_warn_mes_name));
		assertEquals(R.drawable.zhengchang_ico, icon(normal.getAdapter().getView(0, null, normal), R.id.img_warn_mes_ico));

		// 只有正常项
		bound(1002);
		WarnActivity b = open(WarnActivity.class, null);
		final ListView normalOnly = b.findViewById(R.id.zhengchang_msg_lv);
		waitUntil(() -> normalOnly.getAdapter() != null);
		assertEquals(3, normalOnly.getAdapter().getCount());
		// With no alarms, both the alarm list and its title are hidden.
		assertEquals(View.GONE, b.findViewById(R.id.warn_msg_lv).getVisibility());
		assertEquals(View.GONE, b.findViewById(R.id.warn_msg_tv).getVisibility());

		// 只有报警：用报警的行
		bound(1003);
		WarnActivity c = open(WarnActivity.class, null);
		final ListView alarmOnly = c.findViewById(R.id.warn_msg_lv);
		waitUntil(() -> alarmOnly.getAdapter() != null);
		assertEquals("拖车报警", row(alarmOnly, 0, R.id.tv_warn_mes_name));
		assertEquals(R.drawable.warn_ico, icon(alarmOnly.getAdapter().getView(0, null, alarmOnly), R.id.img_warn_mes_ico));
		// With only alarms, the normal-items title is hidden instead.
		assertEquals(View.GONE, c.findViewById(R.id.zhengchang_msg_tv).getVisibility());
	}

	@Test
	public void warningListEmptiedOnResumeShowsNoRows() throws Exception {
		bound(1001);
		// Level "1" has one fault for car 1001.
		Intent i = new Intent().putExtra("title", "严重").putExtra("type", "1");
		ActivityController<CheJianWarnActivity> c = Robolectric.buildActivity(CheJianWarnActivity.class, i).setup();
		final ListView lv = c.get().findViewById(R.id.chejian_warn_lv);
		waitUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1);
		// 回到页面时服务器已没有这一级的故障
		bound(1002);
		// Pause and resume reload the list; after rebinding to 1002 the level has no faults and
		// the rows go away.
		c.pause().resume();
		waitUntil(() -> lv.getAdapter().getCount() == 0);
	}

	@Test
	public void carPositionPollsOnceAfterPauseAndNeedsAGoodFixToNavigate() throws Exception {
		bound(1001);
		// The property is set for this test only and cleared in finally, so later tests in the
		// same JVM don't see it.
		System.setProperty("amap.location", "none");
		try {
			ActivityController<CheweiActivity> c = Robolectric.buildActivity(CheweiActivity.class, null).setup();
			CheweiActivity a = c.get();
			waitText(a, R.id.chewei_car_time, "2016-05-01 10:20:30");
			c.pause().resume();
			shadowOf(Looper.getMainLooper()).idle();
			int chains = 0;
			// The main looper's queue is walked through its private mMessages and next fields,
			// counting messages whose callback is the activity. One means pause and resume left a
			// single polling chain, not two.
			for (Message m = ReflectionHelpers.getField(Looper.getMainLooper().getQueue(), "mMessages"); m != null; m = ReflectionHelpers.getField(m, "next")) {
				chains += m.getCallback() == a ? 1 : 0;
			}
			assertEquals(1, chains);
			// 定位失败：不能从 0,0 导航
			a.findViewById(R.id.cheweidaohang_ll).performClick();
			// Without a location fix, navigation is refused instead of starting from 0,0.
			assertEquals("请等地地图初始化完成", ShadowToast.getTextOfLatestToast());
		} finally {
			System.clearProperty("amap.location");
		}
	}

	@Test
	public void aFailedReverseGeocodeLeavesTheHomeAsItIs() throws Exception {
		bound(1001);
		ZhiNengInternetActivity2 a = home();
		waitText(a, R.id.chewei_tv, "北纬23.1353°，东经113.3274°附近");
		// A null result with a non-success code must leave the shown position untouched.
		a.onRegeocodeSearched(null, 1804);
		assertEquals("北纬23.1353°，东经113.3274°附近", text(a, R.id.chewei_tv));
	}

	/** 断网：提示，按钮能再点 */
	@Test
	public void aFailedRequestSaysSoAndTheButtonWorksAgain() throws Exception {
		bound(1001);
		offline();
		open(ChoiceCarTypeActivity.class, null);
		waitUntil(() -> "网络不给力，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
		// The toast is reset so the next check cannot pass on the toast from the earlier failure.
		ShadowToast.reset();
		FirstZhiNengActivityDialog first = open(FirstZhiNengActivityDialog.class, null);
		((EditText) first.findViewById(R.id.first_chejian_zhineng_edit)).setText("AJ880001");
		first.findViewById(R.id.first_chejian_zhineng_tv).performClick();
		// The confirm button is enabled again once the request fails.
		waitUntil(() -> first.findViewById(R.id.first_chejian_zhineng_tv).isEnabled());
		assertEquals("网络不给力，请稍后再试", ShadowToast.getTextOfLatestToast());
		EditMileagesActivityDialog d = open(EditMileagesActivityDialog.class, null);
		((EditText) d.findViewById(R.id.edit_mileages)).setText("20000");
		d.findViewById(R.id.tv_mileages_verify).performClick();
		waitUntil(() -> d.findViewById(R.id.tv_mileages_verify).isEnabled());
		// The mileage dialog reports the failure in its error text, not in a toast.
		assertEquals("网络不给力，请稍后再试", text(d, R.id.tv_err_msg));
	}

	/** 图表桥：屏幕的像素大小，四组数据都能读出 */
	@Test
	@org.robolectric.annotation.Config(qualifiers = "xhdpi")
	public void chartBridgeGivesTheScreenSizeAndFourDatasets() throws Exception {
		// A plain Activity is enough to read display metrics. xhdpi makes density greater than 1,
		// so pixel sizes differ from dp.
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		android.util.DisplayMetrics dm = new android.util.DisplayMetrics();
		a.getWindowManager().getDefaultDisplay().getMetrics(dm);
		String bar = new MyJSObject(a).drawBar();
		assertTrue(bar, dm.density > 1 && bar.startsWith("(" + dm.widthPixels + "," + dm.heightPixels + ",{"));
		// drawBar returns its arguments in parentheses. Swapping them for brackets turns the
		// arguments into a JSON array, and element 2 is the chart data object.
		com.google.gson.JsonArray sets = com.google.gson.JsonParser.parseString("[" + bar.substring(1, bar.length() - 1) + "]")
				.getAsJsonArray().get(2).getAsJsonObject().getAsJsonArray("datasets");
		assertEquals(4, sets.size());
		assertEquals("rgba(120,235,228,1)", sets.get(3).getAsJsonObject().get("fillColor").getAsString());
	}
}
