/*
 * Shows an order-submission screen. xUtils annotations set the layout, inject views into the
 * fields and send clicks on the coupon, invoice, cancel and submit controls to doClick. onCreate
 * sets the title and attaches an OrderSubmitAdapter to the goods list. Each click only shows a
 * toast naming the control.
 */
package cn.mitarel.aijia.emall;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.mitarel.aijia.R;
import cn.mitarel.aijia.adapter.OrderSubmitAdapter;
import cn.mitarel.aijia.app.Constant;
import cn.mitarel.aijia.base.BaseActivity;
import cn.mitarel.aijia.widget.LinearLayoutForListView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_submit_layout)
public class OrderSubmitActivity extends BaseActivity {

    @ViewInject(R.id.lv_goods)
    private LinearLayoutForListView lv_goods;

    @ViewInject(R.id.tv_address)
    private TextView tv_address;

    @ViewInject(R.id.tv_coupon)
    private TextView tv_coupon;

    @ViewInject(R.id.tv_invoice)
    private TextView tv_invoice;

    @ViewInject(R.id.tv_people)
    private TextView tv_people;

    @ViewInject(R.id.tv_phone)
    private TextView tv_phone;

    @ViewInject(R.id.ll_coupon)
    private LinearLayout ll_coupon;

    @ViewInject(R.id.ll_invoice)
    private LinearLayout ll_invoice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle("订单详情页", 2);
        // The adapter receives only the activity, and no order data is passed to it here.
        OrderSubmitAdapter  adapter = new OrderSubmitAdapter(OrderSubmitActivity.this);
        lv_goods.setAdapter(adapter);
    }

    /**
     * Private and never called directly; xUtils event injection routes clicks on the four listed
     * ids here.
     */
    @Event(value = {R.id.ll_coupon,R.id.ll_invoice,R.id.bt_cancel,R.id.bt_submit})
    private void doClick(View view){
        switch (view.getId()){
            case R.id.ll_coupon:
                Constant.makeToast(OrderSubmitActivity.this,"优惠券");
                break;
            case R.id.ll_invoice:
                Constant.makeToast(OrderSubmitActivity.this,"发票");
                break;
            case R.id.bt_cancel:
                Constant.makeToast(OrderSubmitActivity.this,"取消订单");
                break;
            case R.id.bt_submit:
                Constant.makeToast(OrderSubmitActivity.this,"提交订单");
                break;
        }
    }

}
