/*
 * Backs a product list in which each row shows prices and sales, a quantity picker, a buy button
 * and a tap target for the product page. getView rebinds every control and replaces every listener
 * on each call, and the listeners capture the row's entity, so a picked quantity is written back
 * to that entity's Quantity and survives recycling. The buy and detail actions both clear the
 * shared mCar list, put one CarEntity for this product into it and pass it to the next screen.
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
import cn.mitarel.aijia.ac.GoodsShowXQActivity;
import cn.mitarel.aijia.app.App;
import cn.mitarel.aijia.app.Constant;
import cn.mitarel.aijia.emall.OrdersXiangQingNotActivity;
import cn.mitarel.aijia.entity.CarEntity;
import cn.mitarel.aijia.entity.GoodsProductEntity;
import cn.mitarel.aijia.login.LoginActivity;
import cn.mitarel.aijia.widget.PullToRefreshListView;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

public class GoodsShowAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater inflater;
	private int id;
	private List<GoodsProductEntity> mDates;

	private int count;

	/**
	 * Shared by all rows and refilled by each buy or detail tap. After either action it holds
	 * exactly one entry, the product of the row that was tapped.
	 */
	private List<CarEntity> mCar = new ArrayList<>();// 购物车

	public GoodsShowAdapter(Context context,
			List<GoodsProductEntity> gEntity, PullToRefreshListView lv_main) {
		this.mContext = context;
		this.inflater = LayoutInflater.from(context);
		this.mDates = gEntity;
	}

	/**
	 * set and add only change count and call notifyDataSetChanged, which makes the list call
	 * getView again for the visible rows.
	 */
	public void set(int i) {
		count = i;

		notifyDataSetChanged();
	}

	public void add(int i) {
		count += i;

		notifyDataSetChanged();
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
		// The user id is read again from App on every bind and kept in a field that the buy
		// listener reads at tap time. A value of -1 sends the user to login instead of checkout.
		id = App.getInstance().getUID();
		ViewHolder vHolder;
		if (convertView == null) {
			vHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.goods_show_item, null);
			convertView.setTag(vHolder);

			vHolder.iv_pic = (ImageView) convertView.findViewById(R.id.iv_pic);
			vHolder.tv_title = (TextView) convertView
					.findViewById(R.id.tv_title);
			vHolder.tv_des = (TextView) convertView.findViewById(R.id.tv_des);
			vHolder.tv_price_cat = (TextView) convertView
					.findViewById(R.id.tv_price_cat);
			vHolder.tv_price_jd = (TextView) convertView
					.findViewById(R.id.tv_price_jd);
			vHolder.tv_sale = (TextView) convertView.findViewById(R.id.tv_sale);
			vHolder.tv_price = (TextView) convertView
					.findViewById(R.id.tv_price);
			vHolder.iv_cut = (ImageView) convertView.findViewById(R.id.iv_cut);
			vHolder.tv_number = (TextView) convertView
					.findViewById(R.id.tv_number);
			vHolder.iv_add = (ImageView) convertView.findViewById(R.id.iv_add);
			vHolder.bt_buy = (Button) convertView.findViewById(R.id.bt_buy);
			vHolder.ll_all = (LinearLayout) convertView
					.findViewById(R.id.ll_all);

			// Each button carries the holder as its tag, so its listener can reach the sibling
			// quantity text and minus button through v.getTag().
			vHolder.iv_cut.setTag(vHolder);
			vHolder.iv_add.setTag(vHolder);
			vHolder.bt_buy.setTag(vHolder);
		} else {
			vHolder = (ViewHolder) convertView.getTag();
		}

		// A row whose position is beyond the list size is returned as it is, without being
		// rebound.
		if (position < mDates.size()) {
			final GoodsProductEntity item = mDates.get(position);

			vHolder.iv_cut.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					ViewHolder vh = (ViewHolder) v.getTag();

					// The quantity is kept in item.Quantity and shown in tv_number, which each bind
					// sets from it. parseInt throws NumberFormatException unless that text is a plain
					// integer.
					int number = Integer
							.parseInt(vh.tv_number.getText().toString());
					// At 1 the minus button is disabled and a toast is shown. Otherwise the count
					// drops by one: 3 becomes 2, and item.Quantity is set to 2.
					if (number == 1) {
						vh.iv_cut.setEnabled(false);
						Constant.makeToast(mContext, "数量不能少于1");
					} else {
						if (!vh.iv_cut.isEnabled()) {
							vh.iv_cut.setEnabled(true);
						}
						vh.tv_number.setText("" + (--number));
						item.Quantity = number;
					}
				}
			});

			vHolder.iv_add.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					ViewHolder vh = (ViewHolder) v.getTag();

					int number = Integer
							.parseInt(vh.tv_number.getText().toString());
					// Any increase re-enables minus, so after minus was disabled at 1, a plus tap
					// shows 2 and minus works again.
					if (!vh.iv_cut.isEnabled()) {
						vh.iv_cut.setEnabled(true);
					}
					vh.tv_number.setText("" + (++number));
					item.Quantity = number;
				}
			});

			vHolder.bt_buy.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// Starting LoginActivity and then finishing the host requires mContext to be
					// an Activity; otherwise the cast throws.
					if (id == -1) {
						Intent intent = new Intent(mContext,
								LoginActivity.class);

						mContext.startActivity(intent);
						((Activity) mContext).finish();
					} else {

						mCar.clear();

						CarEntity carItem = new CarEntity();
						ViewHolder vh = (ViewHolder) v.getTag();

						int number = Integer.parseInt(vh.tv_number.getText()
								.toString());

						if (String.valueOf(number) == null) {
							number = 1;
						} // 商品数量
						carItem.ProductId = item.ID;
						carItem.ProductName = item.Name;
						carItem.Quantity = number;
						carItem.Price = item.Price;
						carItem.ImageUrl = item.Image;
						mCar.add(carItem);

						Intent i = new Intent();

						i.setClass(mContext, OrdersXiangQingNotActivity.class);
						i.putExtra("cars", (Serializable) mCar);
						i.putExtra("tag", 4);
						// The amount is unit price times quantity, computed in BigDecimal, so a
						// price of 19.90 with quantity 3 gives the string 59.70 with no rounding.
						i.putExtra("amount", carItem.Price.multiply(new BigDecimal(number)).toString());
						mContext.startActivity(i);
					}
				}
			});

			vHolder.ll_all.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					Intent i = new Intent();
					i.setClass(mContext, GoodsShowXQActivity.class);
					mCar.clear();

					CarEntity carItem = new CarEntity();
					carItem.ProductId = item.ID;
					carItem.ProductName = item.Name;
					// The detail screen always starts from quantity 1, whatever the row's picker
					// shows. It also gets the Detail URL, the product id and a Tag of 1.
					carItem.Quantity = 1;
					carItem.Price = item.Price;
					carItem.ImageUrl = item.Image;

					mCar.add(carItem);

					i.putExtra("Url", item.Detail);
					i.putExtra("IMid", item.ID);
					i.putExtra("cars", (Serializable) mCar);
					i.putExtra("Tag", 1);
					mContext.startActivity(i);
				}
			});

			vHolder.tv_title.setText(item.Name);
			vHolder.tv_des.setText(item.Summary);
			vHolder.tv_price_cat.setText("天猫价: ￥" + item.TmallPrice);
			vHolder.tv_price_jd.setText("京东价: ￥" + item.JdPrice);
			vHolder.tv_price.setText("￥" + item.Price);
			vHolder.tv_sale.setText("销量: " + item.Sales);
			// 复用的行显示本商品的数量，减号按钮恢复可用
			vHolder.tv_number.setText("" + item.Quantity);
			// This also happens when the bound quantity is 1; a minus tap in that state shows the
			// toast and disables the button again.
			vHolder.iv_cut.setEnabled(true);

			x.image().bind(vHolder.iv_pic, item.Image);
		}

		return convertView;
	}

	private class ViewHolder {
		public ImageView iv_pic;
		private TextView tv_title;
		public TextView tv_des;
		public TextView tv_price_cat;
		public TextView tv_price_jd;
		public TextView tv_sale;
		public TextView tv_price;
		public ImageView iv_cut;
		public TextView tv_number;
		public ImageView iv_add;
		private LinearLayout ll_all;
		public Button bt_buy;

	}

}
