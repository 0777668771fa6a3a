/*
 * Screen showing this month's driving habits for the car whose id App holds. Each onResume calls
 * getData, which fetches the habit reply; on success it calls getRatioData for the usage report,
 * so the two requests run one after the other. Both XML replies are parsed with a restricted
 * XStream into JiaShiInfoResponse and JiaShiInfoRatioResponse. The results fill text views,
 * progress bars and a rating image. Failed requests change nothing on screen, and the right button
 * opens YouHaoActivity.
 */
package cn.mitarel.aijia.ac.zhinengchelian;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.mitarel.aijia.R;
import cn.mitarel.aijia.app.App;
import cn.mitarel.aijia.base.BaseActivity;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.security.NoTypePermission;
import com.thoughtworks.xstream.security.NullPermission;
import com.thoughtworks.xstream.security.PrimitiveTypePermission;

import java.util.Collection;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * @Descrip： 本月驾驶习惯
 */
public class JiashiActivity extends BaseActivity implements View.OnClickListener {
	private TextView tv_right;
	private TextView jiashi_chaoshu_tv, jiashi_highRate_tv,
			jiashi_maxspeed_tv, jiashi_mileage_tv, jiashi_cold_tv,
			jiashi_hot_tv, lanse_tv, lanse_data_tv, qingse_data_tv,
			huanbgse_data_tv, hongse_data_tv, lanse2_data_tv, qingse2_data_tv,
			huanbgse2_data_tv, hongse2_data_tv;
	private ImageView jiashi_info_img;
	private ProgressBar lanse_progress, qingse_progress, huangse_progress,
			hongse_progress, lanse_progress2, qingse_progress2,
			huangse_progress2, hongse_progress2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_zhineng_jiashi, "本月驾驶习惯", "耗油");

		// Two sets of four bars: the first set is filled from proportion, the second (ids ending
		// in 2) from auto.
		lanse_progress = (ProgressBar) findViewById(R.id.lanse_progress);
		qingse_progress = (ProgressBar) findViewById(R.id.qingse_progress);
		huangse_progress = (ProgressBar) findViewById(R.id.huangse_progress);
		hongse_progress = (ProgressBar) findViewById(R.id.hongse_progress);
		lanse_progress2 = (ProgressBar) findViewById(R.id.lanse2_progress);
		qingse_progress2 = (ProgressBar) findViewById(R.id.qingse2_progress);
		huangse_progress2 = (ProgressBar) findViewById(R.id.huangse2_progress);
		hongse_progress2 = (ProgressBar) findViewById(R.id.hongse2_progress);

		tv_right = (TextView) findViewById(R.id.tv_right);
		tv_right.setOnClickListener(this);
		jiashi_highRate_tv = (TextView) findViewById(R.id.jiashi_highRate_tv);
		jiashi_chaoshu_tv = (TextView) findViewById(R.id.jiashi_chaoshu_tv);
		jiashi_maxspeed_tv = (TextView) findViewById(R.id.jiashi_maxspeed_tv);
		jiashi_mileage_tv = (TextView) findViewById(R.id.jiashi_mileage_tv);
		jiashi_cold_tv = (TextView) findViewById(R.id.jiashi_cold_tv);
		jiashi_hot_tv = (TextView) findViewById(R.id.jiashi_hot_tv);

		lanse_data_tv = (TextView) findViewById(R.id.lanse_data_tv);
		qingse_data_tv = (TextView) findViewById(R.id.qingse_data_tv);
		huanbgse_data_tv = (TextView) findViewById(R.id.huanbgse_data_tv);
		hongse_data_tv = (TextView) findViewById(R.id.hongse_data_tv);

		lanse2_data_tv = (TextView) findViewById(R.id.lanse2_data_tv);
		qingse2_data_tv = (TextView) findViewById(R.id.qingse2_data_tv);
		huanbgse2_data_tv = (TextView) findViewById(R.id.huanbgse2_data_tv);
		hongse2_data_tv = (TextView) findViewById(R.id.hongse2_data_tv);

		jiashi_info_img = (ImageView) findViewById(R.id.jiashi_info_img);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_right:
			Log.i("APP", "132");
			startActivity(new Intent(getApplicationContext(),
					YouHaoActivity.class));
			break;

		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		// Refetching on every resume updates the figures after returning from another screen, and
		// the car id is read from App each time.
		getData(App.getInstance().getCarId());
		super.onResume();
	}

	private void getData(final int vehId) {
		Log.i("APP", "vehId" + vehId);
		RequestParams params = new RequestParams(
				"http://www.carservice.example/drive?method=list&vehId=" + vehId
						+ "&queryTime=current");
		x.http().get(params, new Callback.CommonCallback<String>() {

			@Override
			public void onCancelled(Callback.CancelledException cex) {

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {

			}

			@Override
			public void onFinished() {

			}

			@Override
			public void onSuccess(String result) {
				// The ratio request starts before this reply is parsed, so it runs even if parsing
				// below fails; it never starts if this request errors.
				getRatioData(App.getInstance().getCarId());
				Log.i("APP", "驾驶习惯： " + result);
				try {
					XStream xstream = newXStream();
					xstream.alias("response", JiaShiInfoResponse.class);
					JiaShiInfoResponse shiInfoResponse = (JiaShiInfoResponse) xstream
							.fromXML(result);
					// Values are shown as text followed by 次; a missing element gives null, which
					// string concatenation displays as null次.
					jiashi_highRate_tv.setText(shiInfoResponse.getHighRate()
							+ "次");
					jiashi_chaoshu_tv.setText(shiInfoResponse.getMaxSpeed()
							+ "次");
					jiashi_cold_tv.setText(shiInfoResponse.getColdBootCount()
							+ "次");
					jiashi_hot_tv.setText(shiInfoResponse.getHotBootCount()
							+ "次");
					// complexCount 1 and 2 each select an image; any other value leaves whatever
					// the layout or an earlier reply set.
					if (shiInfoResponse.getComplexCount() == 1) {
						jiashi_info_img
								.setImageResource(R.drawable.jiashi_youxiu_img);
					}
					if (shiInfoResponse.getComplexCount() == 2) {
						jiashi_info_img
								.setImageResource(R.drawable.jiashi_daitigao_img);
					}

				} catch (Exception e) {
					e.printStackTrace();
					Log.i("APP", "e: " + e.getMessage());
				}
			}
		});
	}

	/**
	 * Same restricted setup as the other screens: all types are denied, then null, primitives,
	 * collections, String and cn.mitarel.aijia classes are allowed. A fresh instance per parse
	 * keeps each alias tied to its own reply type.
	 */
	private static XStream newXStream() {
		XStream xstream = new XStream();
		xstream.addPermission(NoTypePermission.NONE);
		xstream.addPermission(NullPermission.NULL);
		xstream.addPermission(PrimitiveTypePermission.PRIMITIVES);
		xstream.allowTypeHierarchy(Collection.class);
		xstream.allowTypes(new Class[] { String.class });
		xstream.allowTypesByWildcard(new String[] { "cn.mitarel.aijia.**" });
		return xstream;
	}

	private void getRatioData(int vehId) {
		Log.i("", "");
		RequestParams params = new RequestParams(
				"http://www.carservice.example/vehReport?method=useInfo&vehId=" + vehId);
		x.http().get(params, new Callback.CommonCallback<String>() {

			@Override
			public void onCancelled(Callback.CancelledException cex) {

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {

			}

			@Override
			public void onFinished() {

			}

			@Override
			public void onSuccess(String result) {
				// xml2JSON is used only for this log line; the parsing below works on the raw XML.
				Log.i("APP", "百分比： " + ResolveJsonUtils.xml2JSON(result));

				try {
					XStream xstream = newXStream();
					xstream.alias("response", JiaShiInfoRatioResponse.class);
					JiaShiInfoRatioResponse ratioResponse = (JiaShiInfoRatioResponse) xstream
							.fromXML(result);

					jiashi_maxspeed_tv.setText(ratioResponse.getMaxSpeed()
							+ "km/h");
					jiashi_mileage_tv
							.setText(ratioResponse.getMileage() + "km");

					// Worked example: proportion 10%,20%,30%,40% gives pro as 10%, 20%, 30%, 40%
					// for the labels and pro2 as 10, 20, 30, 40 for the bars.
					String[] pro = ratioResponse.getProportion().split(",");
					String[] pro2 = ratioResponse.getProportion()
							.replace("%", "").split(",");

					lanse_data_tv.setText(pro[0]);
					// Integer.parseInt needs whole numbers, so a value like 12.5% throws. As with
					// a list of fewer than four entries, the catch below stops at that point, and
					// bars already set keep their new values.
					lanse_progress
							.setProgress(Integer.parseInt(pro2[0]));

					qingse_data_tv.setText(pro[1]);
					qingse_progress
							.setProgress(Integer.parseInt(pro2[1]));

					huanbgse_data_tv.setText(pro[2]);
					huangse_progress
							.setProgress(Integer.parseInt(pro2[2]));

					hongse_data_tv.setText(pro[3]);
					hongse_progress
							.setProgress(Integer.parseInt(pro2[3]));

					// The auto list uses the same four-entry format and fills the second set of
					// labels and bars.
					String[] auto = ratioResponse.getAuto().split(",");
					String[] auto2 = ratioResponse.getAuto().replace("%", "")
							.split(",");

					lanse2_data_tv.setText(auto[0]);
					lanse_progress2
							.setProgress(Integer.parseInt(auto2[0]));

					qingse2_data_tv.setText(auto[1]);
					qingse_progress2
							.setProgress(Integer.parseInt(auto2[1]));

					huanbgse2_data_tv.setText(auto[2]);
					huangse_progress2
							.setProgress(Integer.parseInt(auto2[2]));

					hongse2_data_tv.setText(auto[3]);
					hongse_progress2
							.setProgress(Integer.parseInt(auto2[3]));

				} catch (Exception e) {
					e.printStackTrace();
					Log.i("APP", "e: " + e.getMessage());
				}
			}
		});
	}

}
