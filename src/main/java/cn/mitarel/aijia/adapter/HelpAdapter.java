/*
 * Adapter for rescue phone numbers. Each row shows a name and a number, and tapping the row opens
 * the dialer with that number filled in.
 */
package cn.mitarel.aijia.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.mitarel.aijia.R;
import cn.mitarel.aijia.entity.HelpEntity;

import java.util.List;

/**
 * 救援电话列表：点一行拨打该号码
 */
public class HelpAdapter extends BaseAdapter {
	private Context mContext;
	private List<HelpEntity> mList;
	private ListView lv;

	public HelpAdapter(Context context, List<HelpEntity> data, ListView lv) {
		mContext = context;
		mList = data;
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
		// The holder caches the two text views so that recycled rows skip the lookups.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.listview_help, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.tv_help_name);
			holder.phone = (TextView) convertView.findViewById(R.id.tv_help_phone);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final HelpEntity item = mList.get(position);
		holder.name.setText(item.Name);
		holder.phone.setText(item.Tel);
		// The listener is replaced on every bind, so a recycled row always dials the entry now at
		// its position.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 打开拨号界面，号码已填好
				Intent i = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + item.Tel));
				// ACTION_DIAL only opens the dialer; the user still has to press call.
				mContext.startActivity(i);
			}
		});
		return convertView;
	}

	private final class ViewHolder {
		public TextView name;
		public TextView phone;
	}
}
