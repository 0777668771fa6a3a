/*
 * Shows one partner merchant's image, name, address, phone and introduction. These come from a
 * single detail request for the id passed in the intent.
 */
package cn.mitarel.aijia.ac;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.mitarel.aijia.R;
import cn.mitarel.aijia.base.BaseActivity;
import cn.mitarel.aijia.entity.SpecialXQParams;
import cn.mitarel.aijia.entity.res.SpecialXQResponse;

import org.xutils.common.Callback;
import org.xutils.x;

/**
 * @ClassName：SpecialSHXQActivity
 * @Description：特约商户详情，商户 ID 来自 extra "id"
 */
public class SpecialSHXQActivity extends BaseActivity {
	private ImageView iv_big;
	private TextView tv_name;
	private TextView tv_address;
	private TextView tv_phone1;
	private TextView tv_article;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_special_sh_xiangqing, getResources().getString(R.string.title_activity_te_yue_shang_hu), null);
		iv_big = (ImageView) findViewById(R.id.iv_big);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_address = (TextView) findViewById(R.id.tv_address);
		tv_phone1 = (TextView) findViewById(R.id.tv_phone1);
		tv_article = (TextView) findViewById(R.id.tv_article);

		SpecialXQParams params = new SpecialXQParams();
		// A missing "id" extra sends 0.
		params.id = getIntent().getIntExtra("id", 0);
		x.http().get(params, new Callback.CommonCallback<SpecialXQResponse>() {

			@Override
			public void onCancelled(Callback.CancelledException arg0) {
			}

			@Override
			public void onError(Throwable ex, boolean arg1) {
				Toast.makeText(x.app(), "网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFinished() {
			}

			@Override
			public void onSuccess(SpecialXQResponse result) {
				// Any StatusCode other than 1 shows the server's message and leaves the fields
				// empty.
				if (result.StatusCode != 1) {
					Toast.makeText(x.app(), result.Message, Toast.LENGTH_SHORT).show();
					return;
				}
				// The image loads asynchronously into the header view; the text fields are filled
				// right away.
				x.image().bind(iv_big, result.Result.ImageUrl);
				tv_name.setText(result.Result.Name);
				tv_address.setText(result.Result.Address);
				tv_phone1.setText(result.Result.Tel);
				tv_article.setText(result.Result.IntroduceDetail);
			}
		});
	}
}
