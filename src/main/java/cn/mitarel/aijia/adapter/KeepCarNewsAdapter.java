/*
 * Feeds a pull-to-refresh news list: each row shows an entity's time, title and summary, and
 * tapping the row's clickable block opens a detail screen with that entity's content URL. The
 * adapter holds the caller's list by reference, so it shows whatever the caller adds or removes
 * once the adapter is notified.
 */
package cn.mitarel.aijia.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.mitarel.aijia.R;
import cn.mitarel.aijia.ac.KeepCarNewsXQActivity;
import cn.mitarel.aijia.entity.KeepCarNewsEntity;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

public class KeepCarNewsAdapter extends BaseAdapter {
	private Context mContext;
	private List<KeepCarNewsEntity> mList;
	private PullToRefreshListView lv;
	public KeepCarNewsAdapter(Context context, List<KeepCarNewsEntity> data,
			PullToRefreshListView lv) {
		mContext=context;
		mList=data;
		this.lv=lv;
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
		// The row id is just the position, so ids do not stay stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Only a fresh row inflates the layout and looks up its widgets; a recycled row reuses the
		// holder stored in its tag.
		if(convertView==null){
			convertView=LayoutInflater.from(mContext).inflate(R.layout.listview_car_book,
					null);
			holder=new ViewHolder();
			holder.time=(TextView) convertView.findViewById(R.id.tv_book_time);
			holder.title=(TextView) convertView.findViewById(R.id.tv_book_name);
			holder.jieshao=(TextView) convertView.findViewById(R.id.tv_book_jieshao);
			holder.ll_car_b=(LinearLayout) convertView.findViewById(R.id.ll_car_b);
			convertView.setTag(holder);
		}
		else{
			holder=(ViewHolder) convertView.getTag();
		}
		KeepCarNewsEntity item=mList.get(position);
		holder.time.setText(item.time);
		holder.title.setText(item.title);
		holder.jieshao.setText(item.Summary);
		// Copied into a final local so each listener keeps the URL of the row it was set for, even
		// after the view is reused for another position.
		final String ContentUrl=mList.get(position).ContentUrl;
		// The listener is replaced on every bind, so a recycled row never opens the previous row's
		// article.
		holder.ll_car_b.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent i=new Intent();
				i.setClass(mContext, KeepCarNewsXQActivity.class);
				i.putExtra("ContentUrl", ContentUrl);
				mContext.startActivity(i);
				
			}
		});
		return convertView;
	}
   private final class ViewHolder{
	   public TextView time;
	   public TextView title;
	   public TextView jieshao;
	   public LinearLayout ll_car_b;
   }
}
