/*
 * Drives the shopping-cart list: each CarEntity row shows a check icon, title, unit price, a
 * quantity with minus and plus buttons, and an image. Checking a row, changing a quantity,
 * selectAll and cancelAll all end in calculateAll. calculateAll sums price × quantity over the
 * checked rows and hands the total, plus copies of those rows, to ShoppingCartFragment.setResult.
 * Quantity changes are also posted through xUtils as CarModifyParams, using the user id and token
 * read from App on the latest bind; the reply is not applied to the list.
 */
package cn.mitarel.aijia.adapter;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.mitarel.aijia.R;
import cn.mitarel.aijia.app.App;
import cn.mitarel.aijia.app.Constant;
import cn.mitarel.aijia.entity.CarEntity;
import cn.mitarel.aijia.entity.CarModifyParams;
import cn.mitarel.aijia.entity.res.AddCarResponse;
import cn.mitarel.aijia.fragment.ShoppingCartFragment;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.x;

public class ShoppingCartAdapter extends BaseAdapter {
	private FragmentActivity mContext;
	private List<CarEntity> mList;
	private ShoppingCartFragment mFragment;
	private LayoutInflater inflater;
	private ListView lv;
	private String token;
	/**
	 * id and token are refreshed from App at the start of every getView and read later by the
	 * quantity listeners when they post.
	 */
	private int id;

	public ShoppingCartAdapter(FragmentActivity mContext,
			ShoppingCartFragment fragment, List<CarEntity> mList, ListView lv) {
		super();
		this.mContext = mContext;
		this.mList = mList;
		this.lv = lv;
		this.mFragment = fragment;
		inflater = LayoutInflater.from(mContext);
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
		ViewHolder vh;
		id = App.getInstance().getUID();
		token = App.getInstance().getToken();
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = inflater.inflate(R.layout.shopping_cart_item, null);
			vh.iv_check = (ImageView) convertView.findViewById(R.id.iv_check);
			vh.iv_pic = (ImageView) convertView.findViewById(R.id.iv_pic);
			vh.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			vh.tv_count = (TextView) convertView.findViewById(R.id.tv_count);
			vh.tv_amount = (TextView) convertView.findViewById(R.id.tv_amount);
			vh.iv_cut = (ImageView) convertView.findViewById(R.id.iv_cut);
			vh.tv_number = (TextView) convertView.findViewById(R.id.tv_number);
			vh.iv_add = (ImageView) convertView.findViewById(R.id.iv_add);
			vh.tv_cut = (TextView) convertView.findViewById(R.id.tv_cut);
			vh.ll_check = (LinearLayout) convertView
					.findViewById(R.id.ll_check);

			convertView.setTag(vh);

			// Both buttons carry the row's holder, so a click handler reaches the number and minus
			// views of its own row through v.getTag().
			vh.iv_cut.setTag(vh);
			vh.iv_add.setTag(vh);

		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		final CarEntity item = mList.get(position);
		// tv_cut is shown under every row except the last.
		if (position == (this.getCount() - 1)) {
			vh.tv_cut.setVisibility(View.GONE);
		} else {
			vh.tv_cut.setVisibility(View.VISIBLE);
		}
		vh.tv_title.setText(item.ProductName);
		vh.tv_number.setText(item.Quantity + "");
		vh.iv_cut.setEnabled(true);// 复用的行恢复减号按钮
		vh.tv_amount.setText("¥" + item.Price);
		x.image().bind(vh.iv_pic, item.ImageUrl);
		// 设置选中状态
		if (item.isCheck()) {
			vh.iv_check.setImageResource(R.drawable.chose_on);
		} else {
			vh.iv_check.setImageResource(R.drawable.shopping_cart_check_selector);
		}

		// 设置对应item的增加删除选择总价计算功能

		// 为每条记录选择框规定监听

		vh.ll_check.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Listeners are reassigned on every bind, so item and position always belong to
				// the row now shown. Toggling the flag and calling notifyDataSetChanged redraws
				// the check icon from the model.
				if (item.isCheck()) {
					item.setCheck(false);
				} else {
					item.setCheck(true);
				}
				notifyDataSetChanged();
				calculateAll();// 计算
			}
		});

		// 为每条数量减少添加监听
		vh.iv_cut.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ViewHolder vh = (ViewHolder) v.getTag();
				// The count is parsed from the displayed text, which getView set from
				// item.Quantity, so the text and the model must stay in step.
				int number = Integer.parseInt(vh.tv_number.getText().toString());

				// At 1 the minus button is disabled and the quantity stays. Above 1 it is
				// decremented (for example, 3 becomes 2), the model is updated, the total is
				// recalculated and the new quantity is posted.
				if (number == 1) {
					vh.iv_cut.setEnabled(false);
					Constant.makeToast(mContext, "数量不能少于1");

				} else {
					if (!vh.iv_cut.isEnabled()) {
						vh.iv_cut.setEnabled(true);
					}
					vh.tv_number.setText(--number + "");
					mList.get(position).Quantity = number;
					calculateAll();
					postQuantity();
				}
			}

			// Sends the row's current Quantity and ProductId with the user id and token. Only a
			// failure is shown, as a toast with the exception message, and the local quantity is
			// kept either way.
			private void postQuantity() {
				CarModifyParams params = new CarModifyParams();
				params.UID = id;
				params.Token = token;
				params.Quantity = mList.get(position).Quantity;
				params.ProductId = mList.get(position).ProductId;
				x.http().post(params, new Callback.CommonCallback<AddCarResponse>() {

					@Override
					public void onCancelled(Callback.CancelledException cex) {

					}

					@Override
					public void onError(Throwable ex, boolean isOnCallback) {
						Toast.makeText(x.app(), ex.getMessage(),
								Toast.LENGTH_LONG).show();
					}

					@Override
					public void onFinished() {

					}

					@Override
					public void onSuccess(AddCarResponse result) {

					}

				});

			}

		});
		// 为每条数量添加添加监听
		vh.iv_add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ViewHolder vh = (ViewHolder) v.getTag();
				int number = Integer.parseInt(vh.tv_number.getText().toString());
				// The new quantity is at least 2, so the minus button is re-enabled in case a
				// decrement to 1 disabled it.
				if (!vh.iv_cut.isEnabled()) {
					vh.iv_cut.setEnabled(true);
				}
				vh.tv_number.setText(++number + "");// 数量加1
				mList.get(position).Quantity = number;// 把这个数量赋值给当前订单一项
				calculateAll();// 对全部订单进行统计一次
				postQuantity();
			}

			private void postQuantity() {
				CarModifyParams params = new CarModifyParams();
				params.UID = id;
				params.Token = token;
				params.Quantity = mList.get(position).Quantity;
				params.ProductId = mList.get(position).ProductId;
				x.http().post(params, new Callback.CommonCallback<AddCarResponse>() {

					@Override
					public void onCancelled(Callback.CancelledException cex) {

					}

					@Override
					public void onError(Throwable ex, boolean isOnCallback) {
						Toast.makeText(x.app(), ex.getMessage(),
								Toast.LENGTH_LONG).show();
					}

					@Override
					public void onFinished() {

					}

					@Override
					public void onSuccess(AddCarResponse result) {

					}

				});
			}
		});
		// 为数量按钮添加一个click事件，防止点击穿透
		vh.tv_number.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}

		});

		return convertView;
	}

	/**
	 * 全选
	 */
	public void selectAll() {
		for (CarEntity item : mList) {
			item.setCheck(true);
		}
		// The icons are redrawn first, then the new total is reported, which after selectAll
		// covers every row.
		notifyDataSetChanged();
		calculateAll();
	}

	/**
	 * 取消全选
	 */
	public void cancelAll() {
		for (CarEntity item : mList) {
			item.setCheck(false);
		}
		// After every flag is cleared, calculateAll reports zero and an empty list.
		notifyDataSetChanged();
		calculateAll();
	}

	/**
	 * 得到所有子孙View
	 */
	private List<View> getAllChildren(ViewGroup viewGroup, Class<?> viewType) {
		// Walks the tree depth first, adding each view before its descendants. With a null
		// viewType every descendant is collected; otherwise a view is kept only if its class
		// equals viewType exactly (subclasses excluded) and its id is tv_number.
		int count = viewGroup.getChildCount();
		List<View> lists = new ArrayList<View>();
		for (int i = 0; i < count; i++) {
			View v = viewGroup.getChildAt(i);

			if (viewType != null) {
				if (v.getClass().equals(viewType)) {
					if (v.getId() == R.id.tv_number) {
						lists.add(v);
					}
				}
			} else {
				lists.add(v);
			}

			if (v instanceof ViewGroup) {
				ViewGroup vg = (ViewGroup) v;
				lists.addAll(this.getAllChildren(vg, viewType));
			}
		}
		return lists;
	}

	/**
	 * 计算结算后的价格
	 */
	private void calculateAll() {
		// carts holds new CarEntity copies, so the fragment gets a snapshot whose quantities don't
		// change with later edits to mList.
		List<CarEntity> carts = new ArrayList<CarEntity>();
		BigDecimal price = new BigDecimal(0);
		for (CarEntity bean : mList) {
			int quantity = bean.Quantity;// 每个复选框后面的数量
			boolean check = bean.isCheck();// 每个复选框是否选中
			// Unchecked rows add nothing. For example, checked rows of 2 × 10.00 and 1 × 3.50 plus
			// an unchecked row give 23.50; with nothing checked, the fragment gets zero and an
			// empty list.
			if (check) {
				CarEntity temp = new CarEntity();
				temp.ProductId = bean.ProductId;
				temp.ProductName = bean.ProductName;
				temp.Quantity = quantity;
				temp.Price = bean.Price;
				temp.ImageUrl = bean.ImageUrl;
				carts.add(temp);
				BigDecimal itemP = bean.Price.multiply(new BigDecimal(quantity));
				price = price.add(itemP);
			}
		}
		mFragment.setResult(price, carts);
	}

	private class ViewHolder {
		public ImageView iv_check;
		public ImageView iv_pic;
		public TextView tv_title;
		public TextView tv_count;
		public TextView tv_amount;
		public ImageView iv_cut;
		public TextView tv_number;
		public ImageView iv_add;
		public TextView tv_cut;
		public LinearLayout ll_check;

	}

}
