/*
 * Opens single screens under Robolectric and checks what they show or return. The cases are a pick
 * that finishes with RESULT_OK and a text extra, and a title bar whose right-hand view is gone and
 * whose back button finishes the activity. They also cover two detail screens' titles and two text
 * views filled from the stub server.
 */
package cn.mitarel.aijia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import cn.mitarel.aijia.ac.ShangPinXiangQing2Activity;
import cn.mitarel.aijia.ac.ShangPinXiangQingActivity;
import cn.mitarel.aijia.ac.YouHuiReadMeActivity;
import cn.mitarel.aijia.ac.ZhiFuFangShiActivity;
import cn.mitarel.aijia.emall.AboutAJActivity;
import cn.mitarel.aijia.emall.ReliefTKActivity;

public class BaseScreensTest extends AppTestCase {

	@Test
	public void payWayPickerReturnsAlipay() {
		Activity a = Robolectric.buildActivity(ZhiFuFangShiActivity.class).setup().get();
		// The result code and intent are read from the shadow, which records what the activity
		// passed to setResult. The picked label travels in the res extra.
		a.findViewById(R.id.zhifubao).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertEquals("支付宝支付", shadowOf(a).getResultIntent().getStringExtra("res"));
	}

	@Test
	public void couponReadMeShowsTextUnderTitleBar() {
		Activity a = Robolectric.buildActivity(YouHuiReadMeActivity.class).setup().get();
		assertEquals("优惠券使用说明", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
		assertEquals(View.GONE, a.findViewById(R.id.tv_right).getVisibility());
		assertEquals(a.getString(R.string.text_youhui_readme), ((TextView) a.findViewById(R.id.tv_youhuixieyi)).getText().toString());
		a.findViewById(R.id.bt_back).performClick();
		assertEquals(true, a.isFinishing());
	}

	@Test
	public void productDetailScreensOpenUnderTheirTitles() {
		Activity a = Robolectric.buildActivity(ShangPinXiangQingActivity.class).setup().get();
		assertEquals("详情", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
		a = Robolectric.buildActivity(ShangPinXiangQing2Activity.class).setup().get();
		assertEquals("商品", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
	}

	@Test
	public void aboutAndDisclaimerComeFromServer() throws Exception {
		// Both activities are started before waiting, so their server requests can be answered
		// together. The views are kept as final locals so the anonymous Callable can read them.
		final TextView about = (TextView) Robolectric.buildActivity(AboutAJActivity.class).setup().get().findViewById(R.id.tv_c);
		final TextView tk = (TextView) Robolectric.buildActivity(ReliefTKActivity.class).setup().get().findViewById(R.id.tv_tk);
		// The condition holds only when both views have non-empty text, since each is filled by
		// its own reply.
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return about.getText().length() > 0 && tk.getText().length() > 0;
			}
		});
		assertEquals(true, about.getText().toString().startsWith("爱驾是一款为车主服务的应用"));
		assertEquals(true, tk.getText().toString().startsWith("本应用所载信息仅供参考"));
	}
}
