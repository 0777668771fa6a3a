/*
 * Binds a list of discovery items to a pull-to-refresh list. Each row shows a title and an image
 * loaded by xUtils, and a tap opens FoundXQActivity with the item's content URL and a fixed page
 * title. The image options are built once in the constructor and shared by every row.
 */
package cn.mitarel.aijia.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.mitarel.aijia.R;
import cn.mitarel.aijia.ac.FoundXQActivity;
import cn.mitarel.aijia.entity.FoundEntity;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class FoundAdapter extends BaseAdapter {
	ImageOptions imageOptions;

	private Context mContext;
	private List<FoundEntity> mList;
	private PullToRefreshListView lv;
	public FoundAdapter(Context context, List<FoundEntity> fEntity,
			PullToRefreshListView lv) {
		this.mContext = context;
		this.mList = fEntity;
		this.lv = lv;
		// Images are cropped and stretched to fill the view, with the launcher icon shown while
		// they load.
		imageOptions = new ImageOptions.Builder().setCrop(true)
				.setImageScaleType(ImageView.ScaleType.FIT_XY)
				.setLoadingDrawableId(R.drawable.ic_launcher).build();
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
		View rowView = convertView;
		final ViewHolder holder;
		if (rowView == null) {
			LayoutInflater inflater = LayoutInflater.from(mContext);
			rowView = inflater.inflate(R.layout.listview_found, null);
			holder = new ViewHolder();
			// Injection runs before the explicit lookups, which set the three fields used below.
			x.view().inject(holder, rowView);
			holder.Title = (TextView) rowView.findViewById(R.id.tv_msg);
			holder.im = (ImageView) rowView.findViewById(R.id.im);
			holder.ll_found = (LinearLayout) rowView
					.findViewById(R.id.ll_found);
			rowView.setTag(holder);
		} else {
			holder = (ViewHolder) rowView.getTag();
		}
		final FoundEntity item = mList.get(position);
		holder.Title.setText(item.Title);
		x.image().bind(holder.im, item.ImageUrl, imageOptions, null);
		// The URL is logged only when it is present; the image bind above is attempted either way.
		if (item.ImageUrl != null) {
			Log.i("HttpHelper", item.ImageUrl);
		}
		// Captured as a final local for the click listener, which is replaced on each bind.
		final String ContentUrl = mList.get(position).ContentUrl;
		holder.ll_found.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent i = new Intent();
				i.setClass(mContext, FoundXQActivity.class);
				i.putExtra("url", ContentUrl);
				// Every item gets the same fixed detail title; only the URL varies.
				i.putExtra("title", "发现详情页");
				mContext.startActivity(i);
			}
		});

		return rowView;
	}

	class ViewHolder {
		public ImageView im;
		public TextView Title;
		public LinearLayout ll_found;
	}
}
