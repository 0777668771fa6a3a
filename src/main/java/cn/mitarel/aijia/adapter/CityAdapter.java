/*
 * Adapts an array of province entries to a ListView in CityActivity. Each row shows a province
 * name, and a tap opens CityTwoActivity with that province's cities and waits for a result with
 * request code 1112. Rows are recycled through a ViewHolder kept in the view tag.
 */
package cn.mitarel.aijia.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.mitarel.aijia.R;
import cn.mitarel.aijia.ac.CityActivity;
import cn.mitarel.aijia.ac.CityTwoActivity;
import cn.mitarel.aijia.entity.CityEntity;
import cn.mitarel.aijia.entity.CitySubParams;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class CityAdapter extends BaseAdapter{
	ImageOptions imageOptions;
    private CityActivity mContext;
    private CityEntity[] mList;
    private ListView lv;

    public CityAdapter(CityActivity context, CityEntity[] entities,ListView lv) {
        this.mContext = context;
        this.mList = entities;
        this.lv=lv;
    }
    @Override
    public int getCount() {
    	// Expects a non-null array; an empty one gives an empty list.
    	return mList.length;
    }

    @Override
    public Object getItem(int position) {
        return mList[position];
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
			rowView = inflater.inflate(R.layout.listview_city, null);
			holder = new ViewHolder();
			// Injection runs first, then the explicit lookups set the two fields the rest of
			// getView uses.
			x.view().inject(holder, rowView);
			holder.Title = (TextView) rowView.findViewById(R.id.tv_name);
			holder.All = (RelativeLayout) rowView.findViewById(R.id.rl_city_all);
			rowView.setTag(holder);
		} else {
			holder = (ViewHolder) rowView.getTag();
		}
		final CityEntity item = mList[position];
		holder.Title.setText(item.ProvinceName);
		// Arrays.asList wraps item.Cities without copying it, and the list it returns is
		// Serializable, which the cast below relies on.
		final List<CitySubParams> cities=Arrays.asList(item.Cities);
		// The listener is set on every bind, so a recycled row always opens the cities of its
		// current position.
		holder.All.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				Intent i=new Intent();
				i.setClass(mContext, CityTwoActivity.class);
				Bundle bu=new Bundle();
				bu.putSerializable("listItem", (Serializable) cities);
				i.putExtras(bu);
				mContext.startActivityForResult(i, 1112);
			}
		});
		return rowView;
    }   
    
    class ViewHolder {
		public RelativeLayout All;
		public TextView Title;
	}
}
