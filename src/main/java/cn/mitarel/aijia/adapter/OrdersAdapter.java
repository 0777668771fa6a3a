/*
 * Binds CarEntity rows (product name, unit price after ¥, quantity after x, and an image loaded
 * through xUtils) into recycled list rows. The hosting OrdersXiangQingNotActivity gets a freshly
 * computed order total through setYHJMoney on every getView call. That figure therefore follows
 * the adapter's list and not any user action.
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
import cn.mitarel.aijia.emall.OrdersXiangQingNotActivity;
import cn.mitarel.aijia.entity.CarEntity;

import java.math.BigDecimal;
import java.util.List;

import org.xutils.x;

/**
 * Lists the items of an order. Binding each row also sends the order's total to the hosting
 * activity.
 */
public class OrdersAdapter extends BaseAdapter{
	private ListView lv;
	private List<CarEntity> mList;
	private Context mContext;
	private int mNum;
	
	/**
	 * mContext must be an OrdersXiangQingNotActivity, because getView casts it to that type before
	 * reporting the total. Any other Context throws ClassCastException on the first bind.
	 */
	public OrdersAdapter(Context mContext, List<CarEntity> mList, ListView lv, int mNum) {
		super();
		this.mContext = mContext;
		this.mList = mList;
		this.lv = lv;
		this.mNum = mNum;
	}
	public void setnum(int num){
		this.mNum = num;
	}

	public int getCount() {
		
		return mList.size();
	}

	public Object getItem(int position) {
		return mList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
	
			// Only a new row is inflated and has its four views looked up; a recycled row carries
			// its ViewHolder as the tag.
			if(convertView == null){
				convertView = LayoutInflater.from(mContext).inflate(R.layout.listview_orders, null);
				holder = new ViewHolder();
				holder.Name = (TextView) convertView.findViewById(R.id.tv_goods_title);
				holder.money = (TextView) convertView.findViewById(R.id.tv_goods_money);
				holder.num = (TextView) convertView.findViewById(R.id.tv_goods_num);
				holder.iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
				convertView.setTag(holder);
			}else{
				
				holder = (ViewHolder) convertView.getTag();
			}
		
		
		final CarEntity entity = mList.get(position);
		
		holder.Name.setText(entity.ProductName);
		holder.money.setText("¥"+entity.Price);
		holder.num.setText("x"+String.valueOf(entity.Quantity));
		x.image().bind(holder.iv_img, entity.ImageUrl);
		
		
		
		// The total is the sum of unit price times quantity over all rows, e.g. 12.50 × 3 + 5.00 =
		// 42.50. Every bind, including rebinds while scrolling, sends the same total.
		BigDecimal Fmoney = BigDecimal.ZERO;
		for (CarEntity c : mList) {
			// Price is a BigDecimal, so Quantity is wrapped as one to keep the product exact
			// rather than going through floating point.
			Fmoney = Fmoney.add(c.Price.multiply(new BigDecimal(c.Quantity)));
		}
		
		OrdersXiangQingNotActivity activity = (OrdersXiangQingNotActivity) mContext;
		activity.setYHJMoney(Fmoney);
		
		
		return convertView;
	}
	
	 class ViewHolder{
		 
		 public TextView Name;
		 public TextView num;//商品数量
		 public TextView money;
		 public ImageView iv_img;
		 
	 }

}
