/*
 * Adapter for the points history. It caches each row's three text views in a ViewHolder tag and
 * formats each entry's time, its signed points change and its reason.
 */
package cn.mitarel.aijia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.mitarel.aijia.R;
import cn.mitarel.aijia.entity.Account_iEntity;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

/**
 * 积分明细：时间、积分变动（正为获得，负为消费）、原因
 */
public class AccountIntegralAdapter extends BaseAdapter {
	private Context mContext;
	private List<Account_iEntity> mDates;
	private PullToRefreshListView lv;

	public AccountIntegralAdapter(Context context, List<Account_iEntity> aEntity,
			PullToRefreshListView lv) {
		this.mContext = context;
		this.mDates = aEntity;
		this.lv = lv;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		// New rows are inflated once and tagged with their holder; recycled rows skip the
		// findViewById lookups.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.listview_account, null);
			vh = new ViewHolder();
			vh.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			vh.tv_jifeng = (TextView) convertView.findViewById(R.id.tv_jifeng);
			vh.tv_reason = (TextView) convertView.findViewById(R.id.tv_title);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		Account_iEntity item = mDates.get(position);
		// 时间形如 2016-03-10T22:17:14.9840000+08:00，显示到分钟
		String time = item.time == null ? "" : item.time.replace('T', ' ');
		// After 'T' is replaced by a space, the first 16 characters are the date, a space, then
		// hours and minutes; a shorter string is shown whole, and a null time is shown empty.
		vh.tv_time.setText(time.length() > 16 ? time.substring(0, 16) : time);
		// Gains get an explicit plus sign, so 5 shows "+5", while -3 and 0 show as "-3" and "0".
		vh.tv_jifeng.setText(item.jifeng > 0 ? "+" + item.jifeng : String.valueOf(item.jifeng));
		vh.tv_reason.setText(item.Reason);
		return convertView;
	}

	private final class ViewHolder {
		public TextView tv_time;
		public TextView tv_jifeng;
		public TextView tv_reason;
	}
}
