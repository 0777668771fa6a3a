/*
 * Shows two monthly bar charts for the vehicle id held by App, one from a report request with type
 * 1 (the YouHao chart) and one with type 3 (the LiCheng chart), each in its own WebView. The year
 * and month fields are the shared state: the user steps them with two buttons, and both onResume
 * and each click pass them, with dash_tv's text, to both fetch methods. Each fetch method loads
 * the chart page, sends an asynchronous GET and, on success, parses the XML reply with a
 * restricted XStream. The per-day values are spread over 31 days, split into five arrays by day
 * modulo 5, packed with labels as JSON and handed to the page's drawBar through a javascript: URL.
 */
package cn.mitarel.aijia.ac.zhinengchelian;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import cn.mitarel.aijia.R;
import cn.mitarel.aijia.app.App;
import cn.mitarel.aijia.base.BaseActivity;
import cn.mitarel.aijia.tool.DensityUtils;

import com.google.gson.Gson;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.security.NoTypePermission;
import com.thoughtworks.xstream.security.NullPermission;
import com.thoughtworks.xstream.security.PrimitiveTypePermission;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Acts as its own click listener, so onClick must tell the two month buttons apart by view id.
 */
public class YouHaoActivity extends BaseActivity implements View.OnClickListener{
    private TextView add_month,show_year_tv,show_month_tv,subtract_month,dash_tv;
    private WebView youhao_webv,licheng_webv;
    /**
     * The month currently on screen, with month in the range 1 to 12; both the UI and the
     * stale-reply check in each callback read these fields.
     */
    private int year, month;
    /**
     * Passed as the first two arguments of every drawBar call; both are set once in onCreate from
     * DensityUtils.dip2px(100).
     */
    private int widthPixels, heightPixels;
    private JSKit js;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_zhineng_haoyou, "油耗统计", null);
        //dip,像素转换器
        DensityUtils.setContext(getApplicationContext());
        // setContext is called just before this, so the conversion runs with the application
        // context already set.
        widthPixels = DensityUtils.dip2px(100);
        heightPixels = DensityUtils.dip2px(100);
        // initView must run before listener, because listener registers on views that initView
        // looks up.
        try {
            initView();
            listener();
        }catch (IOException e){
            e.printStackTrace();
        }
    }

    /**
     * Builds a parser that starts from no allowed types and then permits only null, primitives,
     * any Collection type, String and the classes given by the caller. Any other type named in the
     * XML makes fromXML throw, and the callers' catch blocks log that exception.
     */
    private static XStream createXStream(Class<?>... types) {
        XStream stream = new XStream();
        // NONE goes first because adding it clears the permission list; if it were added after the
        // allow calls, it would wipe them out.
        stream.addPermission(NoTypePermission.NONE);
        stream.addPermission(NullPermission.NULL);
        stream.addPermission(PrimitiveTypePermission.PRIMITIVES);
        // Lets the response's list of items be rebuilt from the XML.
        stream.allowTypeHierarchy(Collection.class);
        stream.allowTypes(new Class[]{String.class});
        stream.allowTypes(types);
        return stream;
    }

    /**
     * Only the two stepping buttons get the listener; dash_tv is read for its text and is never
     * clicked.
     */
    private void listener() {
        add_month.setOnClickListener(this);
        subtract_month.setOnClickListener(this);
    }

    public void initView() throws IOException {
        add_month = (TextView) findViewById(R.id.add_month);
        show_year_tv = (TextView) findViewById(R.id.show_year_tv);
        show_month_tv = (TextView) findViewById(R.id.show_month_tv);
        subtract_month = (TextView) findViewById(R.id.subtract_month);
        dash_tv = (TextView) findViewById(R.id.dash_tv);
        // getTime writes to show_year_tv and show_month_tv, so it has to run after those views are
        // found and before the first fetch in onResume reads year and month.
        getTime();
        youhao_webv = (WebView) findViewById(R.id.youhao_webv);
        licheng_webv = (WebView) findViewById(R.id.licheng_webv);
        //内置浏览器支持javascript
        youhao_webv.getSettings().setJavaScriptEnabled(true);
        licheng_webv.getSettings().setJavaScriptEnabled(true);
        //优先使用缓存
        youhao_webv.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        licheng_webv.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        // Sets the charset a WebView uses to decode a page that does not declare one.
        youhao_webv.getSettings().setDefaultTextEncodingName("GBK");
        licheng_webv.getSettings().setDefaultTextEncodingName("GBK");
        // A plain WebChromeClient is installed on both views before any page is loaded into them.
        youhao_webv.setWebChromeClient(new WebChromeClient());
        licheng_webv.setWebChromeClient(new WebChromeClient());
    }

    //获取手机当前年月
    public void getTime() {
        // Calendar.MONTH counts from 0, so the +1 below gives the usual range of 1 to 12.
        Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH) + 1;
        Log.i("APP", "year " + year);
        Log.i("APP", "month " + month);
        show_year_tv.setText(String.valueOf(year));
        show_month_tv.setText(String.valueOf(month));
    }

    @Override
    public void onClick(View v) {
        // Both cases step the month, refresh the two labels, then refetch both charts for the new
        // month. Clicks that come quickly fire several requests, and the callbacks keep only the
        // reply for the month still shown.
        switch (v.getId()) {
            case R.id.subtract_month:
                month--;
                // Wraps backward across the year: month 1 minus one gives 0, which becomes month
                // 12 of the year before.
                if (month == 0) {
                    year--;
                    month = 12;
                }
                show_month_tv.setText(String.valueOf(month));
                show_year_tv.setText(String.valueOf(year));
                // queryTime is the year, then dash_tv's text, then the month with no zero padding,
                // so month 3 is sent as 3 and not as 03.
                getYouHaoData(App.getInstance().getCarId(), year, dash_tv.getText().toString(), month, 1);
                getLiChengData(App.getInstance().getCarId(), year, dash_tv.getText().toString(), month, 3);
                break;
            case R.id.add_month:
                month++;
                // Wraps forward across the year: month 12 plus one gives 13, which becomes month 1
                // of the next year.
                if (month == 13) {
                    year++;
                    month = 1;
                }
                show_month_tv.setText(String.valueOf(month));
                show_year_tv.setText(String.valueOf(year));
                getYouHaoData(App.getInstance().getCarId(), year, dash_tv.getText().toString(), month, 1);
                getLiChengData(App.getInstance().getCarId(), year, dash_tv.getText().toString(), month, 3);
                break;

        }
    }

    @Override
    protected void onResume() {
        // Runs on every resume, including the first one after onCreate, so the first charts are
        // drawn from here. After a pause, the month the user chose is fetched again.
        getYouHaoData(App.getInstance().getCarId(), year, dash_tv.getText().toString(), month, 1);
        getLiChengData(App.getInstance().getCarId(), year, dash_tv.getText().toString(), month, 3);
        super.onResume();
    }

    /**
     * The parameters year and month shadow the fields, and the callback captures them, so it can
     * compare the month that was asked for with the month now shown. The page is reloaded on each
     * call, so an error or a cancel, whose callbacks do nothing, leaves the page without a drawBar
     * call.
     */
    private void getYouHaoData(int vehId, int year, String dash, int month, int type) {
         // The page is loaded before the request goes out; the drawBar call made later in
         // onSuccess goes to this freshly loaded page.
         youhao_webv.loadUrl("file:///android_asset/chart.html");

        Log.i("APP", "日期： " + vehId + year + dash + month);
        // The query string is built by plain concatenation, so vehId, dash and the numbers are
        // written into the URL exactly as they are.
        RequestParams params = new RequestParams("http://www.carstats-api.example/drive?method=report&vehId=" + vehId + "&queryTime=" + year + dash + month + "&type=" + type);
        // A new list is made for each call, so replies to overlapping requests never share per-day
        // data.
        final ArrayList<YouHaoItemResponse> youHaodata = new ArrayList<>();
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("APP", "油耗 ： " + result);
                // A reply for a month no longer shown is dropped, so an older reply cannot draw last.
                if (year != YouHaoActivity.this.year || month != YouHaoActivity.this.month) return;
                try {
                    // A new restricted parser is built for each reply; it lets only YouHaoResponse
                    // and YouHaoItemResponse in as application types.
                    XStream stream = createXStream(YouHaoResponse.class, YouHaoItemResponse.class);
                    // These aliases map the XML element names response and item onto the two
                    // classes; without them the root element would not match a class.
                    stream.alias("response", YouHaoResponse.class);
                    stream.alias("item", YouHaoItemResponse.class);
                    YouHaoResponse youhao = (YouHaoResponse) stream.fromXML(result);
                    //从该实体中获得一个list;
                    ArrayList<YouHaoItemResponse> list = youhao.getList();
                    // Any error code other than 1 takes the charting path; code 1 takes the else
                    // branch, which draws the same layout filled with zeros.
                    if (1 != youhao.getErrorCode()) {
                        //添加假数据。
                        for (int i = 1; i < 32; i++) {
                            // Holds one entry for each of days 1 to 31, all starting at zero, so a
                            // day missing from the reply draws as zero.
                            youHaodata.add(new YouHaoItemResponse(i, 0));
                        }
                        //替换掉真实的数据；
                        for (int j = 0; j < youHaodata.size(); j++) {
                            // For each day, every returned item is checked; if two items share a
                            // day, the later one wins, and items with a day outside 1 to 31 match
                            // nothing and are dropped.
                            for (int k = 0; k < list.size(); k++) {
                                if (youHaodata.get(j).getDay() == list.get(k).getDay()) {
                                    youHaodata.get(j).setValue(list.get(k).getValue());
                                }
                            }
                        }

                        // FIXME: 这里的数量现在还是固定的
                        //数据错误码等于1说明获取为空；
                        int a[] = new int[7];
                        int b[] = new int[7];
                        int c[] = new int[7];
                        int d[] = new int[7];
                        int e[] = new int[7];
                        // Each counter is the next free index in its array. Because youHaodata
                        // runs from day 1 to day 31 in order, index k in each array holds the day
                        // in block k.
                        int al = 0, bl = 0, cl = 0, dl = 0, el = 0;
                        //遍历youHaodata，按日期对5取余分组取出数值。


                        for (int i = 0; i < youHaodata.size(); i++) {
                            // Day d goes to the array chosen by d % 5, at index (d - 1) / 5: day 1
                            // goes to a[0], day 6 to a[1], and day 31 to a[6]. Seven slots are
                            // enough for each array because a gets seven days (1, 6, ..., 31) and
                            // b to e get six each, so their index 6 stays 0. The (int) cast drops
                            // any fractional part of a value.
                            if (1 == youHaodata.get(i).getDay() % 5) {
                                a[al] = (int) youHaodata.get(i).getValue();
                                al++;
                            }
                            if (2 == youHaodata.get(i).getDay() % 5) {
                                b[bl] = (int) youHaodata.get(i).getValue();
                                bl++;
                            }
                            if (3 == youHaodata.get(i).getDay() % 5) {
                                c[cl] = (int) youHaodata.get(i).getValue();
                                cl++;
                            }
                            if (4 == youHaodata.get(i).getDay() % 5) {
                                d[dl] = (int) youHaodata.get(i).getValue();
                                dl++;
                            }
                            if (youHaodata.get(i).getDay() % 5 == 0) {
                                e[el] = (int) youHaodata.get(i).getValue();
                                el++;
                            }
                        }


                        // Each of the five datasets gives one bar for each of the seven five-day
                        // blocks, so the bars for days 5k+1 to 5k+5 sit together at position k.
                        Map<String,Object> data =new HashMap<>();
                        List<Map<String,Object>> datasets = new ArrayList<>();
                        // 定义一个box,存储box各种信息
                        Map<String, Object> box1 = new HashMap<>();
                        box1.put("fillColor", "rgba(28,155,231,1)");
                        box1.put("strokeColor", "rgba(28,155,231,1)");
                        box1.put("data", a);
                        datasets.add(box1);

                        Map<String, Object> box2 = new HashMap<>();
                        box2.put("fillColor", "rgba(28,155,231,1)");
                        box2.put("strokeColor", "rgba(28,155,231,1)");
                        box2.put("data", b);
                        datasets.add(box2);

                        Map<String, Object> box3 = new HashMap<>();
                        box3.put("fillColor", "rgba(28,155,231,1)");
                        box3.put("strokeColor", "rgba(28,155,231,1)");
                        box3.put("data", c);
                        datasets.add(box3);

                        Map<String, Object> box4 = new HashMap<>();
                        box4.put("fillColor", "rgba(28,155,231,1)");
                        box4.put("strokeColor", "rgba(28,155,231,1)");
                        box4.put("data", d);
                        datasets.add(box4);

                        Map<String, Object> box5 = new HashMap<>();
                        box5.put("fillColor", "rgba(28,155,231,1)");
                        box5.put("strokeColor", "rgba(28,155,231,1)");
                        box5.put("data", e);
                        datasets.add(box5);


                        // 定义一个map, 放置box各个点的名字
                        data.put("labels", new String[]{"3", "8", "13", "18", "23", "28", " "});
                        // Label k is the middle day of block k: block 0 covers days 1 to 5 and is
                        // labelled 3, and block 1 covers days 6 to 10 and is labelled 8. Block 6
                        // holds only day 31, so its label is blank.
                        data.put("datasets", datasets);

                        DensityUtils.setContext(getApplicationContext());
                        // Gson writes the map as a JSON object whose int arrays become JSON
                        // arrays, and that object is placed as the third argument inside the
                        // javascript: URL.
                        youhao_webv.loadUrl("javascript:drawBar("+ widthPixels + "," + heightPixels+ ","+ new Gson().toJson(data) + ")");

                    } else {
                        //创建假数据在view中显示为空；
                        int[] a = new int[7];
                        // Five all-zero arrays give the same shape of seven positions and five
                        // datasets as the data path, so the page draws empty bars with the same
                        // labels.
                        int[] b = new int[7];
                        int[] c = new int[7];
                        int[] d = new int[7];
                        int[] e = new int[7];
                        Map<String, Object> data = new HashMap<>();
                        List<Map<String, Object>> datasets = new ArrayList<>();
                        // 定义一个box,存储box各种信息
                        Map<String, Object> box1 = new HashMap<>();
                        box1.put("fillColor", "rgba(28,155,231,1)");
                        box1.put("strokeColor", "rgba(28,155,231,1)");
                        box1.put("data", a);
                        datasets.add(box1);

                        Map<String, Object> box2 = new HashMap<>();
                        box2.put("fillColor", "rgba(28,155,231,1)");
                        box2.put("strokeColor", "rgba(28,155,231,1)");
                        box2.put("data", b);
                        datasets.add(box2);

                        Map<String, Object> box3 = new HashMap<>();
                        box3.put("fillColor", "rgba(28,155,231,1)");
                        box3.put("strokeColor", "rgba(28,155,231,1)");
                        box3.put("data", c);
                        datasets.add(box3);

                        Map<String, Object> box4 = new HashMap<>();
                        box4.put("fillColor", "rgba(28,155,231,1)");
                        box4.put("strokeColor", "rgba(28,155,231,1)");
                        box4.put("data", d);
                        datasets.add(box4);

                        Map<String, Object> box5 = new HashMap<>();
                        box5.put("fillColor", "rgba(28,155,231,1)");
                        box5.put("strokeColor", "rgba(28,155,231,1)");
                        box5.put("data", e);
                        datasets.add(box5);


                        // 定义一个map, 放置box各个点的名字
                        data.put("labels", new String[]{"3", "8", "13", "18", "23", "28", " "});
                        data.put("datasets", datasets);

                        DensityUtils.setContext(getApplicationContext());
                        youhao_webv.loadUrl("javascript:drawBar(" + widthPixels+ ","+ heightPixels + ","+ new Gson().toJson(data) +")");

                    }
                } catch (Exception e) {
                    // A forbidden type, bad XML or any other failure above is only logged, so no
                    // drawBar call is made for this reply.
                    e.printStackTrace();
                    Log.i("APP", "油耗 : " + e.getMessage());
                }
            }

            // Failure and cancel are ignored, so the page loaded at the start stays without a
            // chart.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Works the same way as getYouHaoData, but for the LiCheng chart: it uses its own WebView,
     * list and response classes and is called with type 3. The parameters again shadow the fields,
     * for the check in the callback.
     */
    private void getLiChengData(int vehId, int year, String dash, int month, int type) {
        // Reloading the page here resets this view on every call, before the request goes out.
        licheng_webv.loadUrl("file:///android_asset/chart.html");

        Log.i("APP", "日期： " + vehId + year + dash + month);
        // The URL is built the same way as the other fetch's, and only the type value tells the
        // two report requests apart.
        RequestParams params = new RequestParams("http://www.carstats-api.example/drive?method=report&vehId=" + vehId + "&queryTime=" + year + dash + month + "&type=" + type);
        final ArrayList<LiChengItemResponse> liChengData = new ArrayList<>();
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("APP", "里程 ： " + result);
                // The same stale-reply check as the other callback: the captured year and month
                // are compared with the fields, so a slow reply for a month the user has left
                // draws nothing.
                if (year != YouHaoActivity.this.year || month != YouHaoActivity.this.month) return;
                try {
                    // This parser admits only the LiCheng response and item classes beyond the
                    // base types.
                    XStream stream = createXStream(LiChengResponse.class, LiChengItemResponse.class);
                    stream.alias("response", LiChengResponse.class);
                    stream.alias("item", LiChengItemResponse.class);
                    LiChengResponse licheng = (LiChengResponse) stream.fromXML(result);
                    //从该实体中获得一个list;
                    ArrayList<LiChengItemResponse> list = licheng.getList();
                    // Only an error code of 1 takes the else branch, which draws all zeros.
                    if (1 != licheng.getErrorCode()) {
                        //添加假数据。
                        for (int i = 1; i < 32; i++) {
                            // Holds one zeroed entry for each of days 1 to 31, so a day the reply
                            // leaves out is drawn as zero.
                            liChengData.add(new LiChengItemResponse(i, 0));
                        }
                        //将实际返回的数据替换掉假数据。
                        for (int j = 0; j < liChengData.size(); j++) {
                            for (int k = 0; k < list.size(); k++) {
                                // Matching is by day number; if items repeat a day, the last one
                                // in the list overwrites the earlier ones.
                                if (liChengData.get(j).getDay() == list.get(k).getDay()) {
                                    liChengData.get(j).setValue(list.get(k).getValue());
                                }
                            }
                        }
                        // Seven slots for each residue group: days with d % 5 == 1 fill all seven,
                        // and the other groups fill six and leave index 6 at 0.
                        int a[] = new int[7];
                        int b[] = new int[7];
                        int c[] = new int[7];
                        int d[] = new int[7];
                        int e[] = new int[7];
                        int al = 0, bl = 0, cl = 0, dl = 0, el = 0;
                        //遍历liChengData，按日期对5取余分组取出数值。
                        for (int i = 0; i < liChengData.size(); i++) {
                            // Day d lands at index (d - 1) / 5 of the array chosen by d % 5, so
                            // a[6] is day 31 and e[0] is day 5. Each value is narrowed to int.
                            if (1 == liChengData.get(i).getDay() % 5) {
                                a[al] = (int) liChengData.get(i).getValue();
                                al++;
                            }
                            if (2 == liChengData.get(i).getDay() % 5) {
                                b[bl] = (int) liChengData.get(i).getValue();
                                bl++;
                            }
                            if (3 == liChengData.get(i).getDay() % 5) {
                                c[cl] = (int) liChengData.get(i).getValue();
                                cl++;
                            }
                            if (4 == liChengData.get(i).getDay() % 5) {
                                d[dl] = (int) liChengData.get(i).getValue();
                                dl++;
                            }
                            if (0 == liChengData.get(i).getDay() % 5) {
                                e[el] = (int) liChengData.get(i).getValue();
                                el++;
                            }
                        }

                        // The JSON shape is the same as the other chart's: labels plus five
                        // datasets with the same colour, so drawBar receives the same structure
                        // for both charts.
                        Map<String, Object> data = new HashMap<>();
                        List<Map<String, Object>> datasets = new ArrayList<>();
                        // 定义一个box,存储box各种信息
                        Map<String, Object> box1 = new HashMap<>();
                        box1.put("fillColor", "rgba(28,155,231,1)");
                        box1.put("strokeColor", "rgba(28,155,231,1)");
                        box1.put("data", a);
                        datasets.add(box1);

                        Map<String, Object> box2 = new HashMap<>();
                        box2.put("fillColor", "rgba(28,155,231,1)");
                        box2.put("strokeColor", "rgba(28,155,231,1)");
                        box2.put("data", b);
                        datasets.add(box2);

                        Map<String, Object> box3 = new HashMap<>();
                        box3.put("fillColor", "rgba(28,155,231,1)");
                        box3.put("strokeColor", "rgba(28,155,231,1)");
                        box3.put("data", c);
                        datasets.add(box3);

                        Map<String, Object> box4 = new HashMap<>();
                        box4.put("fillColor", "rgba(28,155,231,1)");
                        box4.put("strokeColor", "rgba(28,155,231,1)");
                        box4.put("data", d);
                        datasets.add(box4);

                        Map<String, Object> box5 = new HashMap<>();
                        box5.put("fillColor", "rgba(28,155,231,1)");
                        box5.put("strokeColor", "rgba(28,155,231,1)");
                        box5.put("data", e);
                        datasets.add(box5);


                        // 定义一个map, 放置box各个点的名字
                        data.put("labels", new String[]{"3", "8", "13", "18", "23", "28", " "});
                        // The labels are the middle days of the seven five-day blocks, and the
                        // last one is blank because block 6 covers only day 31.
                        data.put("datasets", datasets);


                        DensityUtils.setContext(getApplicationContext());
                        // The javascript: URL runs drawBar inside the page loaded at the start of
                        // this method, using the fixed pixel width and height.
                        licheng_webv.loadUrl("javascript:drawBar("+ widthPixels + "," + heightPixels + "," + new Gson().toJson(data) +")");

                    } else {
                        //创建假数据在view中显示为空；
                        int[] a = new int[7];
                        // Zero arrays of the normal length keep the labels and datasets lined up
                        // when the reply carries error code 1.
                        int[] b = new int[7];
                        int[] c = new int[7];
                        int[] d = new int[7];
                        int[] e = new int[7];
                        Map<String, Object> data = new HashMap<>();
                        List<Map<String, Object>> datasets = new ArrayList<>();
                        // 定义一个box,存储box各种信息
                        Map<String, Object> box1 = new HashMap<>();
                        box1.put("fillColor", "rgba(28,155,231,1)");
                        box1.put("strokeColor", "rgba(28,155,231,1)");
                        box1.put("data", a);
                        datasets.add(box1);

                        Map<String, Object> box2 = new HashMap<>();
                        box2.put("fillColor", "rgba(28,155,231,1)");
                        box2.put("strokeColor", "rgba(28,155,231,1)");
                        box2.put("data", b);
                        datasets.add(box2);

                        Map<String, Object> box3 = new HashMap<>();
                        box3.put("fillColor", "rgba(28,155,231,1)");
                        box3.put("strokeColor", "rgba(28,155,231,1)");
                        box3.put("data", c);
                        datasets.add(box3);

                        Map<String, Object> box4 = new HashMap<>();
                        box4.put("fillColor", "rgba(28,155,231,1)");
                        box4.put("strokeColor", "rgba(28,155,231,1)");
                        box4.put("data", d);
                        datasets.add(box4);

                        Map<String, Object> box5 = new HashMap<>();
                        box5.put("fillColor", "rgba(28,155,231,1)");
                        box5.put("strokeColor", "rgba(28,155,231,1)");
                        box5.put("data", e);
                        datasets.add(box5);


                        // 定义一个map, 放置box各个点的名字
                        data.put("labels", new String[]{"3", "8", "13", "18", "23", "28", " "});
                        data.put("datasets", datasets);

                        DensityUtils.setContext(getApplicationContext());
                        licheng_webv.loadUrl("javascript:drawBar("+ widthPixels + "," + heightPixels + "," + new Gson().toJson(data) +")");

                    }
                } catch (Exception e) {
                    // A failure while parsing or building is logged under its own tag, and the
                    // chart stays undrawn for this reply.
                    e.printStackTrace();
                    Log.i("APP", "里程: " + e.getMessage());
                }
            }

            // These callbacks are left empty, so a failed or cancelled request gives no feedback
            // beyond the blank page.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
