/*
 * Adapter for the partner-merchant list. Each row loads the merchant's image through xUtils, shows
 * its name and address, and opens SpecialSHXQActivity with the merchant's ID when tapped.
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
import cn.mitarel.aijia.ac.SpecialSHXQActivity;
import cn.mitarel.aijia.entity.SpecialSHEntity;

import java.util.List;

import org.xutils.x;

/**
 * 特约商户列表：图片、名称、地址；点一行打开该商户的详情
 */
public class SpecialSHAdapter extends BaseAdapter {
	private Context mContext;
	private List<SpecialSHEntity> mList;

	public SpecialSHAdapter(Context context, List<SpecialSHEntity> data) {
		mContext = context;
		mList = data;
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
		// Four views are cached in the holder, including the clickable row container, so recycled
		// rows need no lookups.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.listview_special_sh, null);
			holder = new ViewHolder();
			holder.ll_special_s = (LinearLayout) convertView.findViewById(R.id.ll_special_s);
			holder.iv_sp = (ImageView) convertView.findViewById(R.id.iv_sp);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final SpecialSHEntity item = mList.get(position);
		// xUtils loads the image into the view asynchronously; the same call runs on every bind,
		// so a recycled row is given the current item's image.
		x.image().bind(holder.iv_sp, item.ImageUrl);
		holder.tv_name.setText(item.Name);
		holder.tv_address.setText(item.Address);
		// The click is attached to the ll_special_s container and replaced on every bind, so it
		// always refers to the item now at this position.
		holder.ll_special_s.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent();
				i.setClass(mContext, SpecialSHXQActivity.class);
				// The detail screen reads the merchant under the extra key "id".
				i.putExtra("id", item.ID);
				mContext.startActivity(i);
			}
		});
		return convertView;
	}

	private final class ViewHolder {
		public LinearLayout ll_special_s;
		public ImageView iv_sp;
		public TextView tv_name;
		public TextView tv_address;
	}
}
