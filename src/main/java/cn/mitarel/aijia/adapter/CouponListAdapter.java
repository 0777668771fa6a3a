/*
 * Shows a ListView of coupons with amount, minimum spend and expiry, and returns the tapped coupon
 * to the caller. The click puts the coupon's ID and whole-number cost into a result intent with
 * code 236 and finishes the host activity. The context passed in must be a CouponListActivity,
 * because the click casts it to one.
 */
package cn.mitarel.aijia.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.mitarel.aijia.R;
import cn.mitarel.aijia.emall.CouponListActivity;
import cn.mitarel.aijia.entity.CouponYHJEntity;

import java.util.List;

public class CouponListAdapter extends BaseAdapter {

	private Context mContext;
	private List<CouponYHJEntity> mDates;
	private ListView lv;
	private int cost;

	public CouponListAdapter(Context context, List<CouponYHJEntity> yEntity,
			ListView lv) {
		this.mDates = yEntity;
		this.lv = lv;
		this.mContext = context;
	}

	@Override
	public int getCount() {
		return mDates.size();
	}

	@Override
	public Object getItem(int position) {
		return mDates.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {

		ViewHolder vh;

		if (convertView == null) {

			LayoutInflater inflater = LayoutInflater.from(mContext);
			convertView = inflater.inflate(R.layout.coupon_list_item, null);

			vh = new ViewHolder();

			vh.ll_yhj = (RelativeLayout) convertView.findViewById(R.id.ll_yhj);
			vh.tv_cost = (TextView) convertView.findViewById(R.id.tv_cost);
			vh.tv_full = (TextView) convertView.findViewById(R.id.tv_full);
			vh.tv_date = (TextView) convertView.findViewById(R.id.tv_date);

			convertView.setTag(vh);

		} else {

			vh = (ViewHolder) convertView.getTag();

		}

		// Read fresh on each bind, so the click below captures this row's coupon.
		final CouponYHJEntity item = mDates.get(position);

		// intValue drops any fraction, so a cost of 50.8 is shown as 50.
		vh.tv_cost.setText(item.Cost.intValue() + "");
		vh.tv_full.setText("满" + item.Full + "使用");
		vh.tv_date.setText("有效期：" + item.LastDate);
		

		vh.ll_yhj.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Stored in the adapter-wide cost field, which every click overwrites; the value
				// sent is the part of the cost text before the dot.
				cost = stringToInt(item.Cost.toString());
				CouponListActivity activity = (CouponListActivity) mContext;
				Intent intent = new Intent();
				intent.putExtra("couponid", item.ID);
				intent.putExtra("Cost", cost);
				activity.setResult(236, intent);
				activity.finish();
			}
		});

		return convertView;
	}

	private class ViewHolder {
		private LinearLayout ll_yhjtop;
		private TextView tv_cost;
		private TextView tv_full;
		private TextView tv_date;
		private TextView tv_readme121;
		private RelativeLayout ll_yhj;
	}

	/**
	 * Returns the digits before the first dot, so "50.0" gives 50. The input must contain a dot,
	 * and the part before it must parse as an int.
	 */
	public int stringToInt(String string) {

		String integerPart = string.substring(0, string.indexOf("."));// 取小数点前的整数部分

		return Integer.parseInt(integerPart);

	}

}
