/*
 * Product detail screen that loads a web page into a WebView and offers a customer-service chat
 * button and a pay button. onCreate reads the user id and token from App, and reads the product
 * entity, page path and IMid from the starting Intent. Links clicked inside the page stay in the
 * same WebView. Pay sends a user without a login to the login screen and closes this one.
 * Otherwise it forwards the received entity to O2ONotActivity.
 */
package cn.mitarel.aijia.ac;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.mitarel.aijia.R;
import cn.mitarel.aijia.app.App;
import cn.mitarel.aijia.base.BaseActivity;
import cn.mitarel.aijia.emall.O2ONotActivity;
import cn.mitarel.aijia.entity.O2OEntity;
import cn.mitarel.aijia.kefu.Kefu;
import cn.mitarel.aijia.login.LoginActivity;

/**
 * @ClassName：O2OXQActivity
 * @Description：电商详情
 */
public class O2OXQActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout ll_kefuchat1;
    private Button       btn_pay;
    /**
     * Read once in onCreate, so a login made elsewhere while this screen is open is not seen here.
     * -1 means no logged-in user.
     */
    private int          uId;
    private int id;
    private String       token;
    private O2OEntity item;
    private String       url;
    private String       Image;
    private int          IMid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_o2o_xq, "商品详情页", null);
        uId = App.getInstance().getUID();
        token = App.getInstance().getToken();

        // The starting Intent must carry extras: a serializable O2OEntity under "entity", the page
        // path under "Url", and an int under "IMid".
        item = (O2OEntity) getIntent().getExtras().getSerializable("entity");
        url = getIntent().getExtras().getString("Url");
        IMid = getIntent().getExtras().getInt("IMid");
        WebView wv = (WebView) findViewById(R.id.wv);
        WebSettings webSettings = wv.getSettings();
        // JavaScript is on so page scripts run. The wide viewport and overview mode lay the page
        // out at its own width and zoom it out to fit the screen.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        wv.setWebViewClient(new WebViewClient() {
            // 重写此方法表明点击网页里面的链接还是在当前的webview里跳转，不跳到浏览器那边
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every clicked link (already a full address) is loaded in this WebView.
                // Returning true stops the WebView from handling it itself.
                view.loadUrl(url);
                return true;
            }
        });
        // The Url extra is appended as is, so it must begin with the path separator. A missing
        // extra becomes the text null in the address.
        wv.loadUrl("http://app.api.carshop.example" + url);

        // initView must come before setListener, which uses the views it finds. initData does
        // nothing.
        initData();
        initView();
        setListener();
    }

    private void setListener() {
        ll_kefuchat1.setOnClickListener(this);
        btn_pay.setOnClickListener(this);
    }

    private void initView() {
        ll_kefuchat1 = (LinearLayout) findViewById(R.id.ll_kefuchat1);
        btn_pay = (Button) findViewById(R.id.btn_pay);
    }

    private void initData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.ll_kefuchat1:
            startActivity(new Intent(getApplicationContext(), Kefu.class));
            break;
        case R.id.btn_pay:
            // finish() removes this screen, so leaving the login screen does not return to this
            // detail page.
            if (uId == -1) {
                startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                finish();
            } else {
                Intent payIntent = new Intent();
                payIntent.setClass(getApplicationContext(), O2ONotActivity.class);
                // The same O2OEntity received under "entity" is passed on under the same key.
                payIntent.putExtra("entity", item);
                startActivity(payIntent);
            }
            break;

        default:
            break;
        }
    }
}
