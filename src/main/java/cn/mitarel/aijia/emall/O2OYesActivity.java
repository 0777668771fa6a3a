/*
 * Shows one service order fetched by its id and lets the user act on it according to the order's
 * status. onCreate reads the order id from the launching intent and the cached user id and token.
 * initDatas then fetches the order over xUtils HTTP, fills the views from the first item, and
 * stores status and payWay in fields. onClick reads those fields to choose between cancelling,
 * paying or confirming service, and each choice is a further request with the same user id, token
 * and order id. A successful payment comes back through onActivityResult, which reopens this
 * screen for the same order, while a confirmed service calls initDatas again to refresh it.
 */
package cn.mitarel.aijia.emall;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.mitarel.aijia.R;
import cn.mitarel.aijia.app.App;
import cn.mitarel.aijia.base.BaseActivity;
import cn.mitarel.aijia.entity.CancelO2OParams;
import cn.mitarel.aijia.entity.FinishO2OOrderParams;
import cn.mitarel.aijia.entity.OrderDetailEntity;
import cn.mitarel.aijia.entity.OrderO2OEntity;
import cn.mitarel.aijia.entity.OrderPayParams;
import cn.mitarel.aijia.entity.OrdersO2OYesParams;
import cn.mitarel.aijia.entity.res.CancelOrderResponse;
import cn.mitarel.aijia.entity.res.O2OOrdersItemResponse;
import cn.mitarel.aijia.entity.res.O2OYesResponse;
import cn.mitarel.aijia.entity.res.PayResponse;
import cn.mitarel.aijia.entity.res.RegisterResponse;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.x;

public class O2OYesActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code for the payment activity; onActivityResult acts only on results carrying this
     * code.
     */
    protected static final int REQUEST_CODE_PAYMENT = 1;
    private TextView title;
    private TextView money;
    private TextView PaiedTime;
    private TextView PaiedMoney;
    private TextView reciverName;
    private TextView mobileNumber;
    private TextView remark;
    private TextView numberNo;

    /**
     * Starts as the "goods" extra, or null when the launching intent lacks it, and is replaced by
     * a new list on each successful load.
     */
    private List<OrderO2OEntity> mDatas;
    private ImageView iv_img;
    private Button btn_qr, btn_submit;

    /**
     * Channel sent with the payment request; it comes from the loaded order and is set to a fixed
     * channel if still null when paying.
     */
    private String payWay;
    /**
     * Stays 0 until a load sets it, so before the response arrives the buttons behave as for
     * status 0 (cancel and pay).
     */
    private int status;

    public List<OrderDetailEntity> details = new ArrayList<OrderDetailEntity>();

    private int orderId;
    private String token;
    private int uid;
    private int oo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_o2o_yes, "订单详情", null);
        // Unchecked cast; getExtras() must be non-null here, which the reopen in onActivityResult
        // satisfies by putting OrderId.
        mDatas = (List<OrderO2OEntity>) getIntent().getExtras().getSerializable("goods");
        // User id and token are read once and reused for every request this screen makes.
        uid = App.getInstance().getUID();
        token = App.getInstance().getToken();
        //点击条目传递orderID查询单个订单
        orderId = getIntent().getExtras().getInt("OrderId");
        // Views must be found before the load's callback writes into them, so initViews runs
        // first.
        initViews();
        initDatas();
        setViewListeners();
    }

    private void initViews() {
        PaiedTime = (TextView) findViewById(R.id.tv_orders_yes_time);
        remark = (TextView) findViewById(R.id.tv_orders_yes_remark);
        title = (TextView) findViewById(R.id.tv_goods_title);
        money = (TextView) findViewById(R.id.tv_goods_money);
        numberNo = (TextView) findViewById(R.id.tv_orders_yes_number);
        PaiedMoney = (TextView) findViewById(R.id.tv_orders_yes_money);
        reciverName = (TextView) findViewById(R.id.tv_orders_yes_ren);
        mobileNumber = (TextView) findViewById(R.id.tv_orders_yes_mobilenumber);
        iv_img = (ImageView) findViewById(R.id.iv_img);
        btn_qr = (Button) findViewById(R.id.btn_qr);
        btn_submit = (Button) findViewById(R.id.btn_submit);
    }

    private void initDatas() {
        final OrdersO2OYesParams params = new OrdersO2OYesParams();
        params.UID = uid;
        params.Token = token;
        params.orderId = orderId;
        // Asynchronous GET; the callback both fills the views and decides which buttons show, so
        // nothing on screen reflects the order until onSuccess runs.
        x.http().get(params, new Callback.CommonCallback<O2OYesResponse>() {

            @Override
            public void onCancelled(CancelledException cex) {
                Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(x.app(), ex.getMessage(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(O2OYesResponse result) {
                // Only Items[0] is used, so an order with several items shows just the first one.
                // If Items is empty, the views are left unchanged, but the button block below
                // still runs with the previous status.
                if (result != null && result.Result.Items.length > 0) {
                    mDatas = new ArrayList<OrderO2OEntity>();
                    OrderO2OEntity item = new OrderO2OEntity();
                    item.OrderId = result.Result.OrderId;
                    item.OrderNo = result.Result.OrderNo;
                    item.MobileNumber = result.Result.MobileNumber;
                    item.ReciverName = result.Result.ReciverName;
                    item.TotalMoney = result.Result.TotalMoney;
                    item.Paied = result.Result.Paied;
                    item.PaiedMoney = result.Result.PaiedMoney;
                    item.PaiedTime = result.Result.PaiedTime;
                    item.Remark = result.Result.Remark;
                    item.PayWay = result.Result.PayWay;
                    item.OrderTime = result.Result.OrderTime;
                    item.Status = result.Result.Status;
                    // The item object collects every field, but only detail and the scalar fields
                    // copied below reach the screen.
                    item.details = new ArrayList<O2OOrdersItemResponse>();

                    O2OOrdersItemResponse detail = new O2OOrdersItemResponse();
                    detail.ServiceName = result.Result.Items[0].ServiceName;
                    detail.Quantity = result.Result.Items[0].Quantity;
                    detail.Price = result.Result.Items[0].Price;
                    detail.ImageUrl = result.Result.Items[0].ImageUrl;
                    item.details.add(detail);

                    // Only OrderNo is guarded against null here; the other fields go straight to
                    // setText.
                    numberNo.setText(item.OrderNo == null ? "" : item.OrderNo);
                    // The view named for paid time shows OrderTime.
                    PaiedTime.setText(item.OrderTime);
                    PaiedMoney.setText(item.TotalMoney + "\ufffd?");
                    reciverName.setText(item.ReciverName);
                    mobileNumber.setText(item.MobileNumber);
                    remark.setText(item.Remark);
                    title.setText(detail.ServiceName);
                    money.setText("价格\ufffd?" + detail.Price + "\ufffd?");
                    status = item.Status;
                    payWay = item.PayWay;
                    // xUtils loads the image asynchronously and binds it to iv_img.
                    x.image().bind(iv_img, detail.ImageUrl);
                }

                // Runs even when the guard above failed, using whatever status holds. For example,
                // status 2 hides btn_submit and leaves btn_qr as the only button, but onClick has
                // no branch for 2, so tapping it does nothing. Values other than 0, 1 and 2 leave
                // the layout's buttons as they are.
                if (status == 0) {
                    btn_submit.setVisibility(View.VISIBLE);
                    btn_submit.setText("取消订单");
                    btn_qr.setText("支付订单");
                    btn_submit.setBackgroundResource(R.drawable.button_submit);
                } else if (status == 1) {
                    btn_submit.setVisibility(View.VISIBLE);
                    btn_submit.setText("已支\ufffd?");
                    btn_qr.setText("确认服务");
                    btn_submit.setBackgroundResource(R.drawable.button_cancel);
                } else if (status == 2) {
                    btn_submit.setVisibility(View.GONE);
                    btn_qr.setText("已服\ufffd?");
                    btn_qr.setBackgroundResource(R.drawable.button_cancel);
                }
            }
        });
    }

    private void setViewListeners() {
        btn_qr.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                // Cancelling is allowed only at status 0; for any other status, the tap on
                // btn_submit is ignored.
                if (status == 0) {
                    final CancelO2OParams Cparams = new CancelO2OParams();
                    Cparams.UID = uid;
                    Cparams.Token = token;
                    Cparams.OrderId = orderId;
                    x.http().post(Cparams, new Callback.CommonCallback<CancelOrderResponse>() {

                        @Override
                        public void onCancelled(CancelledException cex) {

                        }

                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                            Toast.makeText(x.app(), ex.getMessage(), Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onFinished() {

                        }

                        @Override
                        public void onSuccess(CancelOrderResponse result) {
                            // Only a null check is made, so the server's Message is shown and the
                            // screen closes whatever the message says.
                            if (result != null) {
                                Toast.makeText(getApplicationContext(), result.Message, Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent();
                                // Returns result code 16 with an empty intent to the caller, then
                                // closes this screen.
                                setResult(16, intent);
                                finish();
                            }
                        }
                    });
                }
                break;
            case R.id.btn_qr:
                // At status 1, btn_qr confirms service after a dialog; at status 0 it starts
                // payment; other statuses do nothing.
                if (status == 1) {
                    new AlertDialog.Builder(this).setTitle("温馨提示").setMessage("您是否确认已得到此O2O的服务？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int which) {
                                    // 点击确定按钮之后的操作
                                    // 确认服务请求
                                    FinishO2OOrderParams params = new FinishO2OOrderParams();
                                    params.UID = uid;
                                    params.Token = token;
                                    params.OrderId = orderId;
                                    // The confirm request is sent only from the dialog's positive
                                    // button, so cancelling the dialog sends nothing.
                                    x.http().post(params, new Callback.CommonCallback<RegisterResponse>() {

                                        @Override
                                        public void onCancelled(CancelledException cex) {
                                            Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
                                        }

                                        @Override
                                        public void onError(Throwable ex, boolean isOnCallback) {
                                            Toast.makeText(x.app(), ex.getMessage(), Toast.LENGTH_LONG).show();
                                        }

                                        @Override
                                        public void onFinished() {
                                        }

                                        @Override
                                        public void onSuccess(RegisterResponse result) {
                                            if (result != null) {
                                                Toast.makeText(getApplicationContext(), result.Message, Toast.LENGTH_SHORT).show();
                                                // Reloading refetches the order, so the new status
                                                // redraws the buttons, for example moving from 1 to
                                                // 2 hides btn_submit.
                                                initDatas();
                                            }
                                        }
                                    });
                                }
                            }).setNegativeButton("返回", new DialogInterface.OnClickListener() {
                        // The negative button only dismisses the dialog.
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).show();
                } else if (status == 0) {
                    //支付ping++
                    if (payWay == null) {
                        // The fixed channel is stored in payWay, so later payment attempts on this
                        // screen reuse it.
                        payWay = "alipay";
                    }
                    final OrderPayParams params = new OrderPayParams();
                    params.OrderType = 4;
                    params.OrderId = orderId;
                    params.Channel = payWay;
                    params.Token = token;
                    params.UID = uid;
                    x.http().post(params, new Callback.CommonCallback<PayResponse>() {

                        @Override
                        public void onCancelled(CancelledException cex) {
                            Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                            Toast.makeText(x.app(), ex.getMessage(), Toast.LENGTH_LONG).show();
                            Log.i("TAG", "ss:" + ex.getMessage());
                        }

                        @Override
                        public void onFinished() {
                        }

                        @Override
                        public void onSuccess(PayResponse result) {
                            if (result != null) {
                                Toast.makeText(getApplicationContext(), result.Message, Toast.LENGTH_SHORT).show();
                                // The server's Result string is the charge, passed unchanged to
                                // the payment activity.
                                String charge = result.Result;
                                Intent intent = new Intent();
                                String packageName = getPackageName();
                                // The component is built from getPackageName(), so it resolves to
                                // an activity inside this app whatever the package is named.
                                ComponentName componentName = new ComponentName(packageName, packageName + ".wxapi.WXPayEntryActivity");
                                intent.setComponent(componentName);
                                intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", charge);
                                // The outcome arrives in onActivityResult, matched by
                                // REQUEST_CODE_PAYMENT.
                                startActivityForResult(intent, REQUEST_CODE_PAYMENT);

                            }
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    /**
     * 支付回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with other request codes, or a non-OK result code, fall through with nothing
        // done.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_PAYMENT) {
            if (resultCode == RESULT_OK) {
                // With RESULT_OK, data and its extras must be non-null, because they are read
                // without a check.
                String result = data.getExtras().getString("pay_result");
                //处理返回值
                if (result != null && "success".equals(result)) {
                    // On success a new instance is opened for the same order so the updated status
                    // is fetched, and this one, still showing the order unpaid, is closed.
                    Intent i = new Intent(
                            getApplicationContext(), O2OYesActivity.class);
                    // Only OrderId is passed, so in the new instance the "goods" extra is missing
                    // and mDatas starts as null.
                    i.putExtra("OrderId", orderId);
                    startActivity(i);
                    finish();
                } else {
                    // A non-success result is only logged, and the screen stays as it is with
                    // status still 0.
                    String errorMsg = data.getExtras().getString("error_msg");
                    String extraMsg = data.getExtras().getString("extra_msg");
                    Log.i("TAG", errorMsg + "|||||" + extraMsg);
                }
            }
        }
    }
}
