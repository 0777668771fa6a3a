/*
 * Shows purchasable services in a pull-to-refresh list with name, summary, price and an image that
 * xUtils loads asynchronously. Each row has two click targets. The buy button sends a signed-out
 * user to login and closes the host, or otherwise opens the order screen with the entity. The
 * whole row opens a detail screen with the id, entity and detail URL. The login state is read from
 * the app singleton on every bind and stored in one shared field.
 */
package cn.mitarel.aijia.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.mitarel.aijia.R;
import cn.mitarel.aijia.ac.O2OXQActivity;
import cn.mitarel.aijia.app.App;
import cn.mitarel.aijia.emall.O2ONotActivity;
import cn.mitarel.aijia.entity.O2OEntity;
import cn.mitarel.aijia.login.LoginActivity;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

import org.xutils.x;

public class O2OAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater inflater;
	private List<O2OEntity> mDates;
	private PullToRefreshListView lv;
	/**
	 * UID refreshed in getView, where -1 marks a signed-out user. Buy listeners read this field
	 * when clicked, so they see the value from the latest bind of any row.
	 */
	private int id;

	public O2OAdapter(Context context, List<O2OEntity> gEntity,
			PullToRefreshListView lv) {
		mContext = context;
		inflater = LayoutInflater.from(context);
		this.mDates = gEntity;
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
	public View getView(final int position, View view, ViewGroup arg2) {
		ViewHolder vHolder;
		id = App.getInstance().getUID();
		if (view == null) {
			vHolder = new ViewHolder();
			view = inflater.inflate(R.layout.o2o_item, null);
			// Setting the tag before the lookups still works, because the holder object is filled
			// in place.
			view.setTag(vHolder);
			vHolder.tv_title = (TextView) view.findViewById(R.id.tv_title);
			vHolder.tv_des = (TextView) view.findViewById(R.id.tv_des);
			vHolder.iv_pic = (ImageView) view.findViewById(R.id.iv_pic);
			vHolder.bt_buy = (Button) view.findViewById(R.id.bt_buy);
			vHolder.ll_all = (LinearLayout) view.findViewById(R.id.ll_all);
			vHolder.money = (TextView) view.findViewById(R.id.tv_price_money);
		} else {
			vHolder = (ViewHolder) view.getTag();
		}
		final O2OEntity item = mDates.get(position);
		vHolder.tv_title.setText(item.Name);
		vHolder.tv_des.setText(item.Summary);
		vHolder.money.setText(item.Price + "元/次");
		x.image().bind(vHolder.iv_pic, item.ImageUrl);
		vHolder.bt_buy.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The login branch casts the context to Activity in order to finish it, so the
				// adapter must be built with an Activity context.
				if (id == -1) {
					Intent intent = new Intent(mContext, LoginActivity.class);
					mContext.startActivity(intent);
					((Activity) mContext).finish();
				} else {
					Intent i = new Intent();
					i.setClass(mContext, O2ONotActivity.class);
					// The entity travels as an intent extra, so O2OEntity must match one of
					// putExtra's serializable or parcelable overloads.
					i.putExtra("entity", item);
					mContext.startActivity(i);
					// Clears the list shared with the caller and tells the ListView.
					mDates.clear();
					notifyDataSetChanged();
				}
			}
		});
		vHolder.ll_all.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent i = new Intent();
				i.setClass(mContext, O2OXQActivity.class);
				i.putExtra("IMid", item.ID);
				i.putExtra("entity", item);
				i.putExtra("Url", item.DetailUrl);
				// Unlike the buy button, this path does not check the login state.
				mContext.startActivity(i);
			}
		});
		return view;
	}

	private class ViewHolder {
		private TextView tv_title;
		public TextView tv_des;
		public ImageView iv_pic;
		public Button bt_buy;
		private TextView money;
		private LinearLayout ll_all;
	}
}
