/*
 * Lists Peccancyinfo records (time, location, reason, degree, count), each with a checkbox.
 * Ticking a box flips the record's checked flag, redraws the list and recomputes the sum of count
 * over all checked records. That sum goes to the hosting WeiZhangJiaoFeiActivity through
 * setTotalMoney, and the checked records are published in that activity's static
 * selectedPeccancyInfos field.
 */
package cn.mitarel.aijia.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.mitarel.aijia.R;
import cn.mitarel.aijia.ac.WeiZhangJiaoFeiActivity;
import cn.mitarel.aijia.entity.res.Peccancyinfo;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({ "ViewHolder", "InflateParams" })
public class PeccancyinfosAdapter extends BaseAdapter {
	private List<Peccancyinfo> peccancyinfos;
	private Context context;
	private LayoutInflater inflater;
	// This list is reused between recalculations: it is cleared and refilled in place, and after
	// the first click the activity's static field points at this same list object.
	private List<Peccancyinfo> selectedPeccancyInfos = new ArrayList<Peccancyinfo>();
	private Float totalMoney = (float) 0;

	public PeccancyinfosAdapter() {
	}

	public PeccancyinfosAdapter(Context context, List<Peccancyinfo> peccancyinfos) {
		this.peccancyinfos = peccancyinfos;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	public Float getMcount() {
		return totalMoney;
	}

	// A total set here lasts only until the next checkbox click, which recomputes totalMoney from
	// the checked flags.
	public void setMcount(Float mcount) {
		this.totalMoney = mcount;
	}

	@Override
	public int getCount() {
		return peccancyinfos.size();
	}

	@Override
	public Object getItem(int position) {
		return peccancyinfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		
		// Each call inflates a new row and binds a new listener instead of reusing the view
		// argument.
		View app_item_view = inflater.inflate(R.layout.peccancyinfo_list_item,
				null);
		TextView time = (TextView) app_item_view.findViewById(R.id.time);
		TextView location = (TextView) app_item_view
				.findViewById(R.id.location);
		TextView reason = (TextView) app_item_view.findViewById(R.id.reason);
		TextView degree = (TextView) app_item_view.findViewById(R.id.degree);
		TextView count = (TextView) app_item_view.findViewById(R.id.count);
		final Peccancyinfo item = peccancyinfos.get(position);
		WeiZhangJiaoFeiActivity weiZhangJiaoFeiActivity = (WeiZhangJiaoFeiActivity) context;
		CheckBox cb = (CheckBox) app_item_view.findViewById(R.id.checkBox1);
		// The box reflects the model flag, so after notifyDataSetChanged every row shows the state
		// stored in its Peccancyinfo.
		cb.setChecked(item.getIsChecked());
		cb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (item.getIsChecked()) {
					item.setIsChecked(false);
					
				} else {
					item.setIsChecked(true);
				}
				PeccancyinfosAdapter.this.notifyDataSetChanged();
				calculateAll();
			}
			
			private void calculateAll() {
				// The total is recomputed from zero over the whole list rather than adjusted by
				// the clicked row. For example, checked counts of 200 and 50 give 250, whichever
				// box was clicked.
				PeccancyinfosAdapter.this.totalMoney = (float) 0;
				PeccancyinfosAdapter.this.selectedPeccancyInfos.clear();
				for (Peccancyinfo item : PeccancyinfosAdapter.this.peccancyinfos) {
					if (item.getIsChecked()) {
						PeccancyinfosAdapter.this.totalMoney += item.getCount();
						PeccancyinfosAdapter.this.selectedPeccancyInfos
								.add(item);
					}
				}
				WeiZhangJiaoFeiActivity.selectedPeccancyInfos = PeccancyinfosAdapter.this.selectedPeccancyInfos;
				// The cast above yields null only when context is null; in that case the total
				// stays in the adapter and is not pushed to any screen.
				if (weiZhangJiaoFeiActivity != null) {
					weiZhangJiaoFeiActivity
							.setTotalMoney(PeccancyinfosAdapter.this.totalMoney);
				}
			}
		});

		Peccancyinfo peccancyinfo = peccancyinfos.get(position);
		time.setText(peccancyinfo.getTime());
		location.setText(peccancyinfo.getLocation());
		reason.setText(peccancyinfo.getReason());
		degree.setText(peccancyinfo.getDegree()+"");
		count.setText(peccancyinfo.getCount() + "");

		return app_item_view;
	}
}
