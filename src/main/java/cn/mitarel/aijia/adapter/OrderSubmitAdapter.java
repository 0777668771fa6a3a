/*
 * Supplies a fixed three-row list for the order submit screen. Each row is inflated from one
 * layout, and its image and three text views are cached in a holder.
 */
package cn.mitarel.aijia.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.mitarel.aijia.R;
import cn.mitarel.aijia.emall.OrderSubmitActivity;

public class OrderSubmitAdapter extends BaseAdapter {
	private OrderSubmitActivity mContext;

	public OrderSubmitAdapter(OrderSubmitActivity context) {
		mContext = context;
	}

	@Override
	public int getCount() {
		// Always three rows, whatever the data; getItem and getItemId both return the position
		// itself.
		return 3;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup arg2) {
		ViewHolder vHolder;
		if (view == null) {
			vHolder = new ViewHolder();
			// View.inflate with a null root returns a detached row, which the list view then
			// attaches itself.
			view = View.inflate(mContext, R.layout.order_submit_item, null);
			view.setTag(vHolder);
			vHolder.iv_pic = (ImageView) view.findViewById(R.id.iv_pic);
			vHolder.tv_des = (TextView) view.findViewById(R.id.tv_des);
			vHolder.tv_sale = (TextView) view.findViewById(R.id.tv_sale);
			vHolder.tv_price = (TextView) view.findViewById(R.id.tv_price);

		} else {
			vHolder = (ViewHolder) view.getTag();
		}

		return view;
	}

	private class ViewHolder {
		public ImageView iv_pic;
		private TextView tv_des;
		public TextView tv_sale;
		public TextView tv_price;
	}
}
