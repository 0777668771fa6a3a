/*
 * Lists the cities of one province inside CityTwoActivity, the screen CityAdapter opens. Tapping a
 * row hands the chosen city back as the result and closes the activity.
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
import cn.mitarel.aijia.ac.CityTwoActivity;
import cn.mitarel.aijia.entity.CitySubParams;

import java.util.List;

import org.xutils.x;

public class CityTwoAdapter extends BaseAdapter{
    private CityTwoActivity mContext;
    private List<CitySubParams> mList;
    private ListView lv;
	private int cityId;

    public CityTwoAdapter(CityTwoActivity context, List<CitySubParams> cities,ListView lv) {
        this.mContext = context;
        this.mList = cities;
        this.lv=lv;
    }
    @Override
    public int getCount() {
    	// The count follows the list passed in, which is kept rather than copied, so later changes
    	// to that list appear after notifyDataSetChanged.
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
			rowView = inflater.inflate(R.layout.listview_city_two, null);
			holder = new ViewHolder();
			// Injection runs first, then the explicit lookups fill Title and All.
			x.view().inject(holder, rowView);
			holder.Title = (TextView) rowView.findViewById(R.id.tv_name);
			holder.All = (RelativeLayout) rowView.findViewById(R.id.rl_citytwo_all);
			rowView.setTag(holder);
		} else {
			holder = (ViewHolder) rowView.getTag();
		}
		final CitySubParams item = mList.get(position);
		holder.Title.setText(item.Name);
		// Rebound on every getView, so a recycled row returns the city of its current position.
		holder.All.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				Intent i=new Intent();
				Bundle bu=new Bundle();
				// The city is sent back under the key "listItem" with result code 1234, and finish
				// then returns control to the caller.
				bu.putSerializable("listItem", item);
				i.putExtras(bu);
				mContext.setResult(1234, i);
				mContext.finish();
			}
		});
		return rowView;
    }   
    
    class ViewHolder {
		public RelativeLayout All;
		public TextView Title;
	}
}
