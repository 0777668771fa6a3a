/*
 * Lists the user's service orders. Each row shows the first detail's name, price and image with a
 * payment status label. A paid order shows a confirm button; once the dialog is accepted, the
 * adapter posts a finish-order request with the current UID, token and order id through xUtils. On
 * a non-null reply it shows the message, empties the shared list and asks the hosting activity to
 * load again. Tapping the goods block opens the order screen with the whole list and the order id
 * and expects a result. The context must be that hosting activity, because several paths cast it.
 */
package cn.mitarel.aijia.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.mitarel.aijia.R;
import cn.mitarel.aijia.app.App;
import cn.mitarel.aijia.emall.MineO2OActivity;
import cn.mitarel.aijia.emall.O2OYesActivity;
import cn.mitarel.aijia.entity.FinishO2OOrderParams;
import cn.mitarel.aijia.entity.OrderO2OEntity;
import cn.mitarel.aijia.entity.res.RegisterResponse;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.Serializable;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.x;

public class O2OMineAdapter extends BaseAdapter {
	/**
	 * uid and token are refreshed from the app singleton on every bind, and the dialog callback
	 * reads them when the user confirms, not when the row was bound.
	 */
	private int uid;
	private Context mContext;
	private List<OrderO2OEntity> mList;
	private PullToRefreshListView lv;
	private String token;

	public O2OMineAdapter(Context context, List<OrderO2OEntity> mDatas,
			PullToRefreshListView lv) {
		mContext = context;
		mList = mDatas;
		this.lv = lv;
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
		uid = App.getInstance().getUID();
		token = App.getInstance().getToken();
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.listview_o2o_mine, null);
			holder = new ViewHolder();
			holder.ll_goods = (LinearLayout) convertView
					.findViewById(R.id.ll_goods);
			holder.title = (TextView) convertView
					.findViewById(R.id.tv_goods_title);
			holder.price = (TextView) convertView
					.findViewById(R.id.tv_goods_money);
			holder.iv_orders_im = (ImageView) convertView
					.findViewById(R.id.iv_orders_im);
			holder.tv_goods_pay = (TextView) convertView
					.findViewById(R.id.tv_goods_pay);
			holder.btn_confirm = (Button) convertView
					.findViewById(R.id.btn_goods_confirm);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final OrderO2OEntity item = mList.get(position);
		// An order with null or empty details is not bound; its row is cleared, so a recycled row
		// keeps nothing of the order it showed before.
		if (item.details != null && item.details.size() > 0) {
			// Only the first detail is shown, however many details the order has.
			holder.title.setText(item.details.get(0).ServiceName);
			holder.price.setText(item.details.get(0).Price + "元");
			String sPay;
			// Status 1 shows the confirm button and 0 hides it. Any other value, for example 2,
			// falls to the last label with the button hidden.
			if (item.Status == 1) {
				sPay = "已支付";
				holder.btn_confirm.setVisibility(View.VISIBLE);
			} else if (item.Status == 0) {
				sPay = "未支付";
				holder.btn_confirm.setVisibility(View.GONE);
			} else {
				sPay = "已服务";
				holder.btn_confirm.setVisibility(View.GONE);
			}
			// This cast throws ClassCastException at bind time if the adapter was created with any
			// other context.
			final MineO2OActivity activity = (MineO2OActivity) mContext;
			holder.tv_goods_pay.setText(sPay);
			holder.btn_confirm.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// 设置确认
					new AlertDialog.Builder(activity)
							.setTitle("温馨提示")
							.setMessage("您是否确认已得到此O2O的服务？")
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											// 确定处理
											FinishO2OOrderParams params = new FinishO2OOrderParams();
											params.UID = uid;
											params.Token = token;
											params.OrderId = item.OrderId;
											x.http()
													.post(params,
															new Callback.CommonCallback<RegisterResponse>() {
																@Override
																public void onCancelled(
																		Callback.CancelledException arg0) {
																	Toast.makeText(
																			x.app(),
																			"cancelled",
																			Toast.LENGTH_LONG)
																			.show();
																}

																// Any request failure shows the exception message as
																// a long toast and leaves the list unchanged.
																@Override
																public void onError(
																		Throwable ex,
																		boolean isOnCallback) {
																	Toast.makeText(
																			x.app(),
																			ex.getMessage(),
																			Toast.LENGTH_LONG)
																			.show();
																}

																@Override
																public void onFinished() {
																}

																@Override
																public void onSuccess(
																		RegisterResponse result) {
																	// A null reply is dropped without notice: nothing is
																	// shown and the list stays as it was.
																	if (result != null) {
																		Toast.makeText(
																				mContext,
																				result.Message,
																				Toast.LENGTH_SHORT)
																				.show();
																		// The list is shared with the caller, so clearing it
																		// removes every order before the activity's getData
																		// runs; no notifyDataSetChanged is called here.
																		mList.clear();
																		((MineO2OActivity) mContext)
																				.getData();
																	}
																}
															});
										}
									})
							.setNegativeButton("返回",
									new DialogInterface.OnClickListener() {

										public void onClick(
												DialogInterface dialog,
												int whichButton) {

											// 取消按钮什么都不处理
										}
									}).show();
				}
			});

			String url = item.details.get(0).ImageUrl;
			// Copied to a final local so the listener carries this row's order id.
			final int OrderId = item.OrderId;
			x.image().bind(holder.iv_orders_im, url);
			holder.ll_goods.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// 跳转到订单详情界面
					Intent i = new Intent();
					i.setClass(mContext, O2OYesActivity.class);
					Bundle bu = new Bundle();
					// The whole order list goes into the bundle, not just this order. The cast
					// needs the caller's list to be Serializable at runtime, or the click throws.
					bu.putSerializable("goods", (Serializable) mList);
					i.putExtras(bu);
					// Request code 16 is the code the hosting activity receives in
					// onActivityResult when this screen returns.
					i.putExtra("OrderId", OrderId);
					((MineO2OActivity) mContext).startActivityForResult(i, 16);
				}
			});
		} else {
			holder.title.setText("");
			holder.price.setText("");
			holder.tv_goods_pay.setText("");
			holder.btn_confirm.setVisibility(View.GONE);
			holder.iv_orders_im.setImageDrawable(null);
			holder.ll_goods.setOnClickListener(null);
		}
		return convertView;
	}

	private final class ViewHolder {
		public LinearLayout ll_goods;
		public ImageView iv_orders_im;
		public TextView title;
		public TextView price;
		public TextView tv_goods_pay;
		public Button btn_confirm;
	}
}
