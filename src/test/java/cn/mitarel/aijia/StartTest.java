/*
 * Launches the app as the launcher does and follows where Splash leads after 3.5 seconds of
 * main-looper time. It goes to Weclom when the isFirst flag in the OK preferences is absent, and
 * otherwise straight to MainActivity with position "0". show walks each screen's visible view tree
 * and prints its non-empty texts. The last test checks that a splash image downloaded on one start
 * is shown on the next.
 */
package cn.mitarel.aijia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import cn.mitarel.aijia.emall.Splash;
import cn.mitarel.aijia.emall.Weclom;

/**
 * 从启动器启动应用：启动页 →（第一次）欢迎页 → 主界面。运行时打印每个界面显示的文字，
 * README 的启动命令就是运行本测试。
 */
public class StartTest extends AppTestCase {

	/** 打印界面上显示的文字 */
	private static void show(String name, Activity a) {
		StringBuilder sb = new StringBuilder();
		texts(a.getWindow().getDecorView(), sb);
		System.out.println("【" + name + "】" + sb);
	}

	private static void texts(View v, StringBuilder sb) {
		// A view that is not VISIBLE is skipped with its whole subtree, so text inside hidden or
		// gone containers is never printed.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			sb.append(" | ").append(((TextView) v).getText());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				texts(((ViewGroup) v).getChildAt(i), sb);
			}
		}
	}

	/** 启动器启动应用，3.5 秒后启动页给出的下一个界面 */
	private static Intent launch() {
		Context app = RuntimeEnvironment.getApplication();
		// The intent comes from the package manager, so the assertion also proves that Splash is
		// the declared launcher activity.
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(Splash.class.getName(), launcher.getComponent().getClassName());
		Splash splash = Robolectric.buildActivity(Splash.class, launcher).setup().get();
		show("启动页", splash);
		// Advancing the main looper 3.5 seconds runs Splash's delayed work. The next started
		// activity is then taken from the shadow, and it is null if nothing was started.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
		return shadowOf(splash).getNextStartedActivity();
	}

	/** 打开主界面，等首页的城市和推荐 */
	private static void openMain(Intent intent) throws Exception {
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
		// position is checked as the String "0", so an int extra would not match.
		assertEquals("0", intent.getStringExtra("position"));
		final MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				TextView city = (TextView) main.findViewById(R.id.TVchengshi);
				return "广州市".equals(city.getText().toString());
			}
		});
		show("主界面", main);
	}

	@Test
	public void firstStartShowsTheWelcomePagesThenTheMainScreen() throws Exception {
		// Clearing the OK preferences makes this a first start. Splash must then store isFirst as
		// false; the read defaults to true, so a missing key fails.
		RuntimeEnvironment.getApplication().getSharedPreferences("OK", 0).edit().clear().commit();
		Intent next = launch();
		assertEquals(Weclom.class.getName(), next.getComponent().getClassName());
		assertEquals(false, RuntimeEnvironment.getApplication().getSharedPreferences("OK", 0).getBoolean("isFirst", true));
		Weclom weclom = Robolectric.buildActivity(Weclom.class, next).setup().get();
		show("欢迎页", weclom);
		ViewPager pager = (ViewPager) weclom.findViewById(R.id.viewpager);
		assertEquals(4, pager.getAdapter().getCount());
		// The test jumps to the last of four pages without animation and idles so that page's view
		// is built. Every child the pager holds is then clicked, so the check does not depend on
		// which child starts MainActivity.
		pager.setCurrentItem(3, false);
		shadowOf(Looper.getMainLooper()).idle();
		for (int i = 0; i < pager.getChildCount(); i++) {
			pager.getChildAt(i).performClick();
		}
		openMain(shadowOf(weclom).getNextStartedActivity());
	}

	@Test
	public void laterStartsGoStraightToTheMainScreen() throws Exception {
		RuntimeEnvironment.getApplication().getSharedPreferences("OK", 0).edit().putBoolean("isFirst", false).commit();
		openMain(launch());
	}

	@Test
	public void flashImageIsDownloadedOnFirstStartAndShownOnTheNext() throws Exception {
		final File flash = new File(RuntimeEnvironment.getApplication().getFilesDir(), "flash.png");
		// The expected length is the size of the stub server's image file, read relative to the
		// working directory. The wait therefore ends only once the whole download is on disk.
		final long size = new File("stubs/server/img/flash.png").length();
		Robolectric.buildActivity(Splash.class).setup();
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return flash.length() == size;
			}
		});
		// A second Splash stands for the next start. Its private mFileName is read by reflection
		// and waited on before idling two seconds. After that, iv_splash1 must show the downloaded
		// image, checked by its top-left pixel.
		final Splash next = Robolectric.buildActivity(Splash.class).setup().get();
		final Field fileName = Splash.class.getDeclaredField("mFileName");
		fileName.setAccessible(true);
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				return fileName.get(next) != null;
			}
		});
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		Bitmap shown = ((BitmapDrawable) ((ImageView) next.findViewById(R.id.iv_splash1)).getDrawable()).getBitmap();
		assertEquals(0xff2a6ebb, shown.getPixel(0, 0));
	}
}
