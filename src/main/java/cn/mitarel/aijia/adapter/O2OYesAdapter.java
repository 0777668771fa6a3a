/*
 * Binds the lines of one order to a plain list. Each row shows the item title, its quantity after
 * an x, its price after a yen sign and an image loaded by xUtils. The adapter only reads the
 * caller's list and handles no clicks.
 */
package cn.mitarel.aijia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.mitarel.aijia.R;
import cn.mitarel.aijia.entity.OrderDetailEntity;

import java.util.List;

import org.xutils.x;

public class O2OYesAdapter extends BaseAdapter {
	private Context mContext;
	private List<OrderDetailEntity> mList;
	private ListView lv;

	public O2OYesAdapter(Context context, List<OrderDetailEntity> details,
			ListView lv) {
		mContext = context;
		mList = details;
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
		ViewHolder holder = null;
		// Inflation and the four lookups happen once per row view; recycled views reuse the tagged
		// holder.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.listview_o2o_yes, null);
			holder = new ViewHolder();
			holder.num = (TextView) convertView
					.findViewById(R.id.tv_goods_yes_num);
			holder.money = (TextView) convertView
					.findViewById(R.id.tv_goods_yes_money);
			holder.name = (TextView) convertView
					.findViewById(R.id.tv_goods_yes_title);
			holder.img = (ImageView) convertView
					.findViewById(R.id.iv_orders_yes_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		OrderDetailEntity item = mList.get(position);
		holder.name.setText(item.title);
		// A quantity of 2 and a price of 15.5 show as x2 and ¥15.5, because each number is shown
		// as its string form.
		holder.num.setText("x" + item.num);
		holder.money.setText("¥" + item.price);
		x.image().bind(holder.img, item.img);
		return convertView;
	}

	class ViewHolder {
		public ImageView img;
		public TextView num;
		public TextView money;
		public TextView name;
	}
}
