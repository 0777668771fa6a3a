/*
 * Shows the items of an order as OrderDetailEntity rows: the title, the quantity after x, the
 * price after ¥, and an image bound through xUtils. It only displays data; binding sends nothing
 * to the host screen and computes no total.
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
import cn.mitarel.aijia.entity.OrderDetailEntity;

import java.util.List;

import org.xutils.x;

public class OrdersYesAdapter extends BaseAdapter {
	private ListView lv;
	private List<OrderDetailEntity> mList;
	private Context mContext;
	
	public OrdersYesAdapter(Context mContext, List<OrderDetailEntity> mList,
			ListView lv) {
		super();
		this.mContext = mContext;
		this.mList = mList;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder;
		// A new row is inflated and its views cached in a ViewHolder tag. A recycled row reuses
		// that holder, so every field must be set again below, or old values from another item
		// would stay visible.
		if(convertView == null){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.listview_orders_yes, null);
			holder = new ViewHolder();
			// Ids come from listview_orders_yes and carry the _yes suffix.
			holder.num = (TextView) convertView.findViewById(R.id.tv_goods_yes_num);
			holder.money = (TextView) convertView.findViewById(R.id.tv_goods_yes_money);
			holder.name = (TextView) convertView.findViewById(R.id.tv_goods_yes_title);
			holder.img = (ImageView) convertView.findViewById(R.id.iv_orders_yes_img);
			
			convertView.setTag(holder);
		}else{
			
			holder = (ViewHolder) convertView.getTag();
		}

		OrderDetailEntity entity = mList.get(position);
		
		holder.name.setText(entity.title);
		// num and price are concatenated as they are, so the text follows their string form; for
		// example, num 3 shows x3.
		holder.num.setText("x"+entity.num);
		holder.money.setText("¥"+entity.price);
		x.image().bind(holder.img, entity.img);
		
		return convertView;
	}
	
	class ViewHolder{
		public TextView num;//商品数量
		public TextView money;
		public ImageView img;
		
		public TextView name;
	}
}
