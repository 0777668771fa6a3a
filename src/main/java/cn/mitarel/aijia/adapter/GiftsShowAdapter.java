/*
 * Shows gift packages in a ListView with picture, name, summary and price, and starts
 * PayTwoActivity for the package whose buy button is tapped. The category given to setCategory is
 * copied into every purchase intent; until setCategory runs, the intents carry ID 0 and a null
 * name. The set and add methods change count, and each asks the list to redraw.
 */
package cn.mitarel.aijia.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.mitarel.aijia.R;
import cn.mitarel.aijia.emall.PayTwoActivity;
import cn.mitarel.aijia.entity.GiftsEntity;

import java.util.List;

import org.xutils.x;

public class GiftsShowAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater inflater;
	private List<GiftsEntity> mDates;
	private ListView lv_main;
	private int count;
	private int categoryId;
	private String categoryName;
	
	public GiftsShowAdapter(Context context,List<GiftsEntity> gEntity,ListView lv_main) {
		this.mContext = context;
		inflater=LayoutInflater.from(context);
		this.mDates = gEntity;
		this.lv_main = lv_main;
	}
	
	public void setCategory(int mCategoryId,String mCategoryName){
		categoryId=mCategoryId;
		categoryName=mCategoryName;
	}
	
	public void set(int i){
		count=i;
		notifyDataSetChanged();
	}
	
	public void add(int i){
		count=count+i;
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

		ViewHolder vHolder;

		if (convertView == null) {
			vHolder=new ViewHolder();
			convertView=inflater.inflate(R.layout.gifts_show_item, null);
			// The tag is set before the fields are filled, but it holds the same holder object, so
			// the later assignments still reach it.
			convertView.setTag(vHolder);
			
			vHolder.iv_pic = (ImageView) convertView.findViewById(R.id.iv_pic1);
			vHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title1);
			vHolder.tv_des = (TextView) convertView.findViewById(R.id.tv_des1);
			vHolder.tv_price = (TextView) convertView.findViewById(R.id.tv_price1);
			vHolder.bt_buy = (Button) convertView.findViewById(R.id.bt_buy1);
		
		}else{
			vHolder=(ViewHolder) convertView.getTag();
		}
		
		final GiftsEntity item = mDates.get(position);
		// 点击跳转到购买
		vHolder.bt_buy.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent();
				i.setClass(mContext, PayTwoActivity.class);
				// The package name is sent as orderNo, together with a fixed OrderId of -3.
				i.putExtra("orderNo", item.PackageName);
				i.putExtra("OrderId", -3);
				// The price is turned into text and parsed back into a double, so a price of 99.5
				// becomes "99.5" and then 99.5.
				i.putExtra("TotalPrice",Double.parseDouble(String.valueOf(item.Price)));
				i.putExtra("categoryId", categoryId);
				i.putExtra("categoryName", categoryName);
				mContext.startActivity(i);
			}
		});

		vHolder.tv_title.setText(item.PackageName);
		vHolder.tv_des.setText(item.Summary);
		vHolder.tv_price.setText("￥"+item.Price);
		x.image().bind(vHolder.iv_pic, item.Image);
		
		return convertView;
	}

	private class ViewHolder {
		public Button bt_buy;
		public TextView tv_des;
		private TextView tv_title;
		public ImageView iv_pic;
		public TextView tv_price;
	}
}
