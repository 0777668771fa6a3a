/*
 * Adapter for the items of an unpaid order. It inherits every behaviour of OrdersYesAdapter and
 * only passes its arguments up.
 */
package cn.mitarel.aijia.adapter;

import android.content.Context;
import android.widget.ListView;

import cn.mitarel.aijia.entity.OrderDetailEntity;

import java.util.List;

/**
 * 未支付订单的商品列表：行与已支付订单的相同
 */
public class OrdersNotPayAdapter extends OrdersYesAdapter {

	public OrdersNotPayAdapter(Context context, List<OrderDetailEntity> details, ListView lv) {
		super(context, details, lv);
	}
}
