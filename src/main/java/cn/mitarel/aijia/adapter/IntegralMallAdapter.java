/*
 * Backs a points-mall list: each row shows a product's name, summary and image, and its exchange
 * button asks for confirmation before sending a redemption request for that product. The user id
 * and token are refreshed from App on every bind and read from fields when the dialog is
 * confirmed, so a request uses the values from the latest bind of any row. The server's reply is
 * shown only as a toast; nothing in the list changes afterwards.
 */
package cn.mitarel.aijia.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.mitarel.aijia.R;
import cn.mitarel.aijia.app.App;
import cn.mitarel.aijia.entity.AccountChangeParams;
import cn.mitarel.aijia.entity.InteralMallEntity;
import cn.mitarel.aijia.entity.res.RegisterResponse;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class IntegralMallAdapter extends BaseAdapter {
	private int Iid;
	private Context mContext;
	private List<InteralMallEntity> mList;
	private PullToRefreshListView lv;
	ImageOptions imageOptions;
	private int id;
	private String token = "";

	public IntegralMallAdapter(Context context, List<InteralMallEntity> data,
			PullToRefreshListView lv, int id, String token) {
		this.mContext = context;
		this.mList = data;
		this.id = id;
		this.token = token;
		this.lv = lv;
		// Built once and reused for every row: images are cropped, scaled with FIT_CENTER, and
		// show the launcher icon while loading.
		imageOptions = new ImageOptions.Builder()
				.setCrop(true)
				// 设置缩放模式
				.setImageScaleType(ImageView.ScaleType.FIT_CENTER)
				// 设置加载过程中的图片
				.setLoadingDrawableId(R.drawable.ic_launcher)
				.build();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.listview_integral_mall, null);

			holder = new ViewHolder();
			holder.tv_title = (TextView) convertView
					.findViewById(R.id.tv_title);
			holder.tv_jieshao = (TextView) convertView
					.findViewById(R.id.tv_jieshao);
			holder.iv = (ImageView) convertView.findViewById(R.id.iv);
			holder.btn_inchange = (Button) convertView
					.findViewById(R.id.btn_inchange);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final InteralMallEntity item = mList.get(position);
		holder.tv_title.setText(item.ProductName);
		holder.tv_jieshao.setText(item.Summary);
		x.image().bind(holder.iv, item.ImageUrl, imageOptions, null);

		// These overwrite the values given to the constructor on every bind, so App's current
		// login takes precedence over what the caller passed.
		id = App.getInstance().getUID();
		token = App.getInstance().getToken();

		// Captured on each bind so the confirmation message names this row's product and its
		// credit cost, even after the row is recycled.
		final String name = item.ProductName;
		final int Credit = item.Credit;

		holder.btn_inchange.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				new AlertDialog.Builder(mContext)
						.setTitle("温馨提示")
						.setMessage(
								"确定要使用" + Credit + "积分兑换" + name + "吗？")
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										// The request carries the user id, token and this row's
										// product id as cid, and is sent with an HTTP GET.
										AccountChangeParams params = new AccountChangeParams();
										params.UID = id;
										params.Token = token;
										params.cid = item.ID;

										x.http().get(
												params,
												new Callback.CommonCallback<RegisterResponse>() {

													@Override
													public void onSuccess(
															RegisterResponse result) {
														// A null result shows nothing. If Result is true the
														// server's Message is shown; if false, a fixed
														// insufficient-points text is shown whatever the
														// server sent.
														if (result != null) {

															if (result.Result) {
																Toast.makeText(
																		mContext,
																		result.Message,
																		Toast.LENGTH_SHORT)
																		.show();
															} else {
																Toast.makeText(
																		mContext,
																		"积分不足",
																		Toast.LENGTH_SHORT)
																		.show();
															}
														}
													}

													@Override
													public void onError(
															Throwable ex,
															boolean isOnCallback) {
														// Errors are shown as a toast on the application
														// context from x.app(), so they do not depend on the
														// row's Context, and are also logged under the tag
														// TAG.
														Toast.makeText(
																x.app(),
																ex.getMessage(),
																Toast.LENGTH_LONG)
																.show();
														Log.i("TAG",
																"ss:"
																		+ ex.getMessage());
													}

													@Override
													public void onCancelled(
															Callback.CancelledException cex) {
														Toast.makeText(x.app(),
																"cancelled",
																Toast.LENGTH_LONG)
																.show();
													}

													@Override
													public void onFinished() {
													}
												});

									}
								})
						.setNegativeButton("返回",
								new DialogInterface.OnClickListener() {
									// The negative button does nothing beyond the dialog's own
									// dismissal.
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
									}
								}).show();

			}
		});

		return convertView;
	}

	private final class ViewHolder {
		public TextView tv_title;
		public TextView tv_jieshao;

		public ImageView iv;
		public Button btn_inchange;

	}
}
