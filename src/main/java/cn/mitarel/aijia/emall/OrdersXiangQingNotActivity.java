/*
 * Shows an order-confirmation screen for the cart entries passed in by intent, collects receiver
 * name, phone, address and optional invoice details, then posts a JSON order and, when the server
 * reports success, opens the payment screen. onCreate reads the user id, token, "tag" and the cart
 * list, then initViews builds the list, initDatas snapshots the form text and setViewListeners
 * routes every clickable view into the one onClick switch. Invoice state lives in needTicket,
 * isClick, text and mType, and coupon state in couponid and cost, which onActivityResult fills
 * when the coupon list returns. The submit branch re-reads the form before validating, so typed
 * values count only at submit time.
 */
package cn.mitarel.aijia.emall;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.mitarel.aijia.MainActivity;
import cn.mitarel.aijia.R;
import cn.mitarel.aijia.adapter.OrdersAdapter;
import cn.mitarel.aijia.app.App;
import cn.mitarel.aijia.base.BaseActivity;
import cn.mitarel.aijia.entity.CarEntity;
import cn.mitarel.aijia.entity.res.CreateProductOrderResponse;
import cn.mitarel.aijia.widget.WheelView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class OrdersXiangQingNotActivity extends BaseActivity implements View.OnClickListener {
    protected static final int REQUEST_CODE_PAYMENT = 1;
    private static final String TAG = MainActivity.class.getSimpleName();
    /**
     * Choices offered by the invoice-type wheel; index 0 is the default when the dialog is
     * confirmed without a wheel selection, and at submit only the label "明细" maps to TicketType 1.
     */
    private static final String[] TICKET_TYPES = {"明细",};
    /**
     * Amount forwarded to the coupon list as "Fmoney"; it is set only through setYHJMoney, and the
     * coupon row calls toString on it, so it has to be set before that row is tapped.
     */
    private BigDecimal omoney;
    private ListView lv_order;
    private EditText et_orders_name;//收货人
    private EditText et_orders_number;//手机号
    private String phone;
    private String name;
    private TextView tv_orders_lookup;
    private TextView tv_y;
    private String invoiceXX;
    private LinearLayout bt_back;
    private LinearLayout rl_l;//是否需要开发票
    private RelativeLayout rl_yhj;
    private LinearLayout ll_xingxi;//个人企业
    private RelativeLayout RLL;
    private ImageView iv_SLip;//选择是否开具发票
    private EditText et_orders_personal;//发票抬头
    private LinearLayout ll_big;//是否开具发票总布局id
    private LinearLayout ll_bill;//发票布局
    private OrdersAdapter adapter;
    private EditText tv_orders_address;//收货地址
    private Button btn_cancel;//取消
    private Button btn_submit;//提交
    private String orders_address;
    ArrayList<Integer> as;
    /**
     * Sent as NeedTicket; it starts false, so an order submitted without touching the invoice row
     * asks for no ticket.
     */
    private boolean needTicket = false;//true开发票
    private boolean isClick = true;
    /**
     * Last item reported by the wheel, or TICKET_TYPES[0] if the dialog was confirmed without a
     * selection; it persists across dialogs.
     */
    private String text;
    /**
     * Read from the intent as an int and handed to the coupon list as a string.
     */
    private int tag;
    private List<CarEntity> mCar = new ArrayList<CarEntity>();
    Boolean Success;
    private String orderNo;
    private BigDecimal TotalPrice;
    private int OrderId;
    private int id;
    private String token;
    int num;
    /**
     * Stays 0 unless text equals "明细" at submit time; once set to 1 nothing resets it.
     */
    private int mType;//发票类型,1:明细
    /**
     * Sent as CouponId; it stays 0 until a coupon result comes back.
     */
    private int couponid = 0;//优惠券id
    /**
     * Whole-number amount from the coupon list's "Cost" extra; it is only displayed in tv_y and is
     * not sent with the order.
     */
    private int cost;//优惠的金额
    BigDecimal money;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_orders_xiang_qing_not, "订单详情", null);
        App.addActivity(this);
        id = App.getInstance().getUID();
        token = App.getInstance().getToken();
        // getExtras() is dereferenced directly, so the starting intent must carry an extras
        // bundle.
        tag = getIntent().getExtras().getInt("tag");
        // If the extra is not a List, the cast throws and the empty catch keeps the empty list
        // from the field initializer.
        try {
            mCar = (List<CarEntity>) getIntent().getSerializableExtra("cars");
        } catch (Exception e) {
        }
        // initViews must run first, because initDatas and setViewListeners both use the views it
        // looks up.
        initViews();
        initDatas();
        setViewListeners();
    }

    private void initViews() {
        et_orders_number = (EditText) findViewById(R.id.et_orders_number);
        et_orders_name = (EditText) findViewById(R.id.et_orders_name);
        et_orders_personal = (EditText) findViewById(R.id.et_orders_personal);
        tv_orders_address = (EditText) findViewById(R.id.tv_orders_address);
        tv_orders_lookup = (TextView) findViewById(R.id.tv_orders_lookup);
        tv_y= (TextView) findViewById(R.id.tv_y);
        rl_yhj = (RelativeLayout) findViewById(R.id.rl_yhj);
        RLL = (RelativeLayout) findViewById(R.id.RLL);
        rl_l = (LinearLayout) findViewById(R.id.rl_l);
        ll_xingxi = (LinearLayout) findViewById(R.id.ll_xingxi);
        iv_SLip = (ImageView) findViewById(R.id.iv_SLip);
        ll_big = (LinearLayout) findViewById(R.id.ll_big);
        ll_bill = (LinearLayout) findViewById(R.id.ll_bill);
        bt_back = (LinearLayout) findViewById(R.id.bt_back);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        btn_cancel = (Button) findViewById(R.id.btn_cancel);
        lv_order = (ListView) findViewById(R.id.lv_order);
        // The adapter is built after mCar was read in onCreate, so it shows the passed-in cart
        // entries.
        adapter = new OrdersAdapter(OrdersXiangQingNotActivity.this, mCar, lv_order, num);
        lv_order.setAdapter(adapter);
        // 按条目实际高度撑开列表，避免嵌套滚动时只显示一行
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View listItem = adapter.getView(i, null, lv_order);
            // measure(0, 0) passes UNSPECIFIED specs for both dimensions, so each row reports its
            // natural height.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = lv_order.getLayoutParams();
        // Rows plus the gaps between them: for example, three rows of 80px with a 2px divider give
        // 240 + 2 * 2 = 244px.
        params.height = totalHeight + (lv_order.getDividerHeight() * (adapter.getCount() - 1));
        lv_order.setLayoutParams(params);
    }

    private void initDatas() {
        // Values are trimmed, so a field holding only spaces has length 0 and fails the submit
        // checks.
        orders_address = tv_orders_address.getText().toString().trim();
        phone = et_orders_number.getText().toString().trim();
        name = et_orders_name.getText().toString().trim();
        invoiceXX = et_orders_personal.getText().toString().trim();
    }

    private void setViewListeners() {
        rl_yhj.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
        ll_bill.setOnClickListener(this);//发票布局
        rl_l.setOnClickListener(this);//开发票
        iv_SLip.setOnClickListener(this);//开发票
        tv_orders_lookup.setOnClickListener(this);
        ll_xingxi.setOnClickListener(this);
        RLL.setOnClickListener(this);
        bt_back.setOnClickListener(this);
    }

    /**
     * Stores the amount that the coupon row later forwards as "Fmoney".
     */
    public void setYHJMoney(BigDecimal omoney) {
        this.omoney = omoney;
    }

    @Override
    public void onClick(View v) {
        // Used only by the coupon branch; the success callback builds its own intent.
        Intent i = new Intent();
        switch (v.getId()) {
            case R.id.bt_back:
                finish();
                break;

            case R.id.btn_submit://确认提交
                // Re-read here because the call in onCreate only saw the fields' initial text.
                initDatas();
                if (name.length() == 0) {
                    Toast.makeText(x.app(), "收件人必填，请输入真实姓名！", Toast.LENGTH_LONG).show();
                    return;
                }
                // Only the length is checked: a 10-character entry is rejected, while any 11
                // characters pass, digits or not.
                if (phone.length() != 11) {
                    Toast.makeText(x.app(), "手机号必填！", Toast.LENGTH_LONG).show();
                    return;
                }
                if (orders_address.length() == 0) {
                    Toast.makeText(x.app(), "收货地址必填！", Toast.LENGTH_LONG).show();
                    return;
                }

                // A null text means the invoice dialog was never confirmed, so mType keeps its
                // current value.
                if (text != null) {
                    if (text.equals("明细")) {
                        mType = 1;
                    }
                }
                // One Items entry is built per cart entry with its ProductId and Quantity;
                // OnlinePay is always true, and TicketTitle and TicketType are sent even when
                // NeedTicket is false.
                JSONObject obj = new JSONObject();
                try {
                    obj.put("UID", id);
                    obj.put("Token", token);
                    obj.put("ReciverName", name);
                    obj.put("MobileNumber", phone);
                    obj.put("Address", orders_address);
                    obj.put("CouponId", couponid);//优惠券id
                    obj.put("OnlinePay", true);
                    obj.put("NeedTicket", needTicket);
                    obj.put("TicketTitle", invoiceXX);
                    obj.put("TicketType", mType);
                    JSONArray items = new JSONArray();
                    for (int j = 0; j < mCar.size(); j++) {
                        JSONObject item = new JSONObject();
                        item.put("ProductId", mCar.get(j).ProductId);
                        item.put("Quantity", mCar.get(j).Quantity);
                        items.put(item);
                    }
                    obj.put("Items", items);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The body is sent as raw JSON text in UTF-8, and xUtils parses the reply into
                // CreateProductOrderResponse for the callback.
                RequestParams params = new RequestParams("https://app.api.mall.example/api/Order/CreateProductOrder");
                params.addHeader("Content-Type", "application/json");

                params.setBodyContent(obj.toString());
                params.setCharset("UTF-8");

                x.http().post(params, new Callback.CommonCallback<CreateProductOrderResponse>() {


                    @Override
                    public void onSuccess(CreateProductOrderResponse result) {
                        // A reply with no body or no Result object is ignored, with no message
                        // shown.
                        if (result != null && result.Result != null) {
                            Success = result.Result.Success;
                            orderNo = result.Result.OrderNo;
                            TotalPrice = result.Result.TotalPrice;
                            OrderId = result.Result.OrderId;
                            if (Boolean.TRUE.equals(Success)) {
                                // The total is rounded half-up to cents before it is passed as a
                                // double: 12.345 becomes 12.35 and 12.344 becomes 12.34.
                                double  tp = TotalPrice.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();//保留小数点为两位，超出部分四舍五入
                                Intent i = new Intent();
                                i.setClass(getApplicationContext(), PayTwoActivity.class);
                                i.putExtra("orderNo", orderNo);
                                i.putExtra("OrderId", OrderId);
                                i.putExtra("TotalPrice", tp);
                                startActivity(i);
                            } else {
                                // When Success is false or missing, the server's Message is shown
                                // instead of opening payment.
                                Toast.makeText(x.app(), result.Message, Toast.LENGTH_LONG).show();
                            }
                        }
                    }


                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        // Every network or parse failure shows the same form-input message, and
                        // the detail goes only to the log.
                        Toast.makeText(x.app(), "输入错误，请正确填写！", Toast.LENGTH_LONG).show();
                        Log.i("TAG", "ss:" + ex.getMessage());

                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                    }

                    @Override
                    public void onFinished() {
                    }
                });
                break;
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.rl_yhj:
                // Started with request code 235; onActivityResult pairs it with result code 236
                // for a chosen coupon.
                i.setClass(getApplicationContext(), CouponListActivity.class);
                i.putExtra("Fmoney", omoney.toString());
                // The "amount" extra received by this screen is passed through to the coupon list
                // unchanged.
                i.putExtra("amount", getIntent().getStringExtra("amount"));
                i.putExtra("tag", String.valueOf(tag));
                startActivityForResult(i, 235);
                break;
            case R.id.rl_l:
                // The row and the icon toggle the same state. isClick is always the inverse of
                // needTicket.
                if (isClick) {//选开发票
                    iv_SLip.setImageResource(R.drawable.icon_yuan1);
                    ll_big.setVisibility(View.VISIBLE);
                    needTicket = true;
                    isClick = false;
                } else {//不开发票
                    iv_SLip.setImageResource(R.drawable.icon_yuan);
                    ll_big.setVisibility(View.GONE);
                    needTicket = false;
                    isClick = true;
                }
                break;
            // The icon runs the same toggle as the rl_l row, so tapping either flips the invoice
            // state.
            case R.id.iv_SLip:
                if (isClick) {
                    iv_SLip.setImageResource(R.drawable.icon_yuan1);
                    ll_big.setVisibility(View.VISIBLE);
                    needTicket = true;
                    isClick = false;
                } else {
                    iv_SLip.setImageResource(R.drawable.icon_yuan);
                    ll_big.setVisibility(View.GONE);
                    needTicket = false;
                    isClick = true;
                }
                break;
            //发票信息
            case R.id.ll_xingxi:
                LayoutInflater nflater = LayoutInflater.from(this);//设置对话框包含轮子明细
                View outerView = nflater.inflate(R.layout.wheel_view, null);
                WheelView wva = (WheelView) outerView.findViewById(R.id.wheel_view_wv);
                // A fresh wheel is built on each tap and starts at index 0, but text keeps
                // whatever an earlier dialog stored.
                wva.setOffset(2);
                wva.setItems(Arrays.asList(TICKET_TYPES));
                wva.setSeletion(0);
                // The listener records the item in text as soon as the wheel reports a selection,
                // before the dialog is confirmed.
                wva.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
                    @Override
                    public void onSelected(int selectedIndex, String item) {
                        Log.d(TAG, "[Dialog]selectedIndex: " + selectedIndex + ", item: " + item);
                        text = item;
                    }
                });
            // The dialog has only a confirm button; dismissing it any other way leaves the label
            // unchanged, although text may already hold a new wheel selection.
            new AlertDialog.Builder(this).setTitle("发票信息 ").setView(outerView).setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                // If the wheel never fired onSelected, the first entry shown is
                                // the one confirmed.
                                if (text == null) {
                                    text = TICKET_TYPES[0];
                                    tv_orders_lookup.setText(TICKET_TYPES[0]);
                                } else {
                                    tv_orders_lookup.setText(text);
                                }
                            }
                        }
                ).show();
            break;
        default:
            break;
    }
}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 236 after request 235 means a coupon was picked, and its id and amount are stored
        // and shown.
        if (requestCode == 235 && resultCode == 236) {
            couponid = data.getIntExtra("couponid", 0);
            cost = data.getIntExtra("Cost", 0);
            tv_y.setText("已选择" + cost + "元优惠券");
        }
        // Result 237 is handled for any request code: couponid and cost are still copied from the
        // returned data, and the label reads "未使用".
        if(resultCode == 237) {
            couponid = data.getIntExtra("couponid", 0);
            cost = data.getIntExtra("Cost", 0);
            tv_y.setText("未使用");
        }
    }
}
