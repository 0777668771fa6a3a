/*
 * Backs a pull-to-refresh list of orders: getView inflates or recycles a listview_goods row, fills
 * it from the first entry of the order's details, and makes a tap on the row open an order detail
 * screen. The list passed to the constructor is kept by reference and read on every call, so the
 * caller changes that list and then notifies the adapter. The paid label comes from the Paied
 * flag, while the choice of detail screen comes from the separate OrderState value.
 */
package cn.mitarel.aijia.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.mitarel.aijia.R;
import cn.mitarel.aijia.emall.MineOrderActivity;
import cn.mitarel.aijia.emall.OrdersXiangQingNotPayActivity;
import cn.mitarel.aijia.emall.OrdersXiangQingYesActivity;
import cn.mitarel.aijia.entity.OrderEntity;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.Serializable;
import java.util.List;

import org.xutils.x;

public class GoodsAdapter extends BaseAdapter {
	private PullToRefreshListView lv;
	private List<OrderEntity> mList;
	private Context mContext;

	public GoodsAdapter(Context context, List<OrderEntity> data,
			PullToRefreshListView lv) {
		this.mContext = context;
		this.mList = data;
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
		// The position doubles as the id, so an id moves to another order when rows are inserted
		// or removed before it.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.listview_goods, null);

			// The holder caches the view lookups in the row's tag, so findViewById runs once per
			// inflated row rather than on every bind.
			holder = new ViewHolder();
			holder.ll_goods = (LinearLayout) convertView
					.findViewById(R.id.ll_goods);
			holder.title = (TextView) convertView
					.findViewById(R.id.tv_goods_title);
			holder.num = (TextView) convertView.findViewById(R.id.tv_goods_num);
			holder.price = (TextView) convertView
					.findViewById(R.id.tv_goods_money);
			holder.iv_orders_im = (ImageView) convertView
					.findViewById(R.id.iv_orders_im);
			holder.tv_goods_pay = (TextView) convertView
					.findViewById(R.id.tv_goods_pay);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final OrderEntity item = mList.get(position);
		// If details is null or empty, nothing is bound: the row is cleared, so a recycled row keeps
		// nothing of the order it showed before.
		if (item.details != null && item.details.size() > 0) {
			holder.title.setText(item.details.get(0).title);
			// Only the first detail is shown: its price is concatenated after the yen sign, so a
			// price of 12.5 appears as ¥12.5.
			holder.price.setText("¥"+item.details.get(0).price);
			
			String sPay;
			if (item.Paied){
				sPay = "已支付";
			}
			else{
				sPay = "未支付";
			}
			
			holder.tv_goods_pay.setText(sPay);
			holder.num.setText("x" + item.details.get(0).num);
			String url = item.details.get(0).img;
			final int OrderId = item.OrderId;

			x.image().bind(holder.iv_orders_im, url);

			holder.ll_goods.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// State 0 opens the unpaid screen through startActivityForResult with request
					// code 113, which needs mContext to be a MineOrderActivity or the cast throws
					// ClassCastException. Any other state opens the paid screen with a plain
					// startActivity. Both screens get the whole order list and this row's OrderId,
					// which is captured on each bind so a recycled row opens its current order.
					if (item.OrderState == 0) {
						Intent i = new Intent();
						i.setClass(mContext,
								OrdersXiangQingNotPayActivity.class);
						i.putExtra("goods", (Serializable) mList);
						i.putExtra("OrderId", OrderId);
						((MineOrderActivity) mContext).startActivityForResult(
								i, 113);
					} else {
						Intent i = new Intent();
						i.setClass(mContext, OrdersXiangQingYesActivity.class);
						i.putExtra("goods", (Serializable) mList);
						i.putExtra("OrderId", OrderId);
						mContext.startActivity(i);
					}
				}
			});
		} else {
			holder.title.setText("");
			holder.price.setText("");
			holder.tv_goods_pay.setText("");
			holder.num.setText("");
			holder.iv_orders_im.setImageDrawable(null);
			holder.ll_goods.setOnClickListener(null);
		}
		return convertView;
	}

	private final class ViewHolder {
		public LinearLayout ll_goods;
		public TextView title;
		public TextView num;
		public TextView price;
		public ImageView iv_orders_im;

		public TextView tv_goods_pay;

	}
}
