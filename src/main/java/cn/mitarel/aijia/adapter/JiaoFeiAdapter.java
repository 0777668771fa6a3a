/*
 * Binds payment rows from a list kept by reference, using a holder in the row's tag so the views
 * are looked up once per inflated row. Every bind reads details.get(0), so each entity needs a
 * non-null details list with at least one entry, or getView throws.
 */
package cn.mitarel.aijia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.mitarel.aijia.R;
import cn.mitarel.aijia.entity.JiaoFeiEntity;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

/**
 * Payment list. Each row shows the first detail's time, location, reason, points and fine, plus
 * whether the entry is paid.
 */
public class JiaoFeiAdapter extends BaseAdapter {
	private PullToRefreshListView lv;
	private List<JiaoFeiEntity> mList;
	private Context mContext;

	public JiaoFeiAdapter(Context context, List<JiaoFeiEntity> jEntity,
			PullToRefreshListView lv) {
		this.mContext = context;
		this.mList = jEntity;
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
		// The position is used as the id, so ids do not stay with an entry when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.listview_jiaofei, null);

			holder = new ViewHolder();
			holder.llJiaoFei = (LinearLayout) convertView
					.findViewById(R.id.llJiaoFei);
			holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tvplace = (TextView) convertView
					.findViewById(R.id.tv_place);
			holder.tvAction = (TextView) convertView
					.findViewById(R.id.tv_action);
			holder.tvPoints = (TextView) convertView
					.findViewById(R.id.tv_points);
			holder.tvFaKuan = (TextView) convertView
					.findViewById(R.id.tv_fine);
			holder.tvPay = (TextView) convertView
					.findViewById(R.id.tv_pay);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		 JiaoFeiEntity item = mList.get(position);
		 holder.tvTime.setText(item.details.get(0).Time);
		 holder.tvplace.setText(item.details.get(0).Location);
		 holder.tvAction.setText(item.details.get(0).Reason);
		 // Appending an empty string turns the value into a String, so the CharSequence form of
		 // setText is used; a bare int would be taken as a resource id.
		 holder.tvPoints.setText(item.details.get(0).Degree + "");
		 holder.tvFaKuan.setText(item.details.get(0).Count + "");
		String sPay;
		// The Paied flag alone picks between the paid and unpaid labels. One of them is set on
		// every bind, so a recycled row never keeps the previous entry's label.
		if(item.Paied){
			sPay = "已支付";
		}
		else{
			sPay = "未支付";
		}
		
		
		holder.tvPay.setText(sPay);
		
		
		return convertView;
	}

	private final class ViewHolder {
		public LinearLayout llJiaoFei;
		public TextView tvTime;
		public TextView tvplace;
		public TextView tvAction;
		public TextView tvPoints;
		public TextView tvFaKuan;
		public TextView tvPay;
	}
}
