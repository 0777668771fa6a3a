/*
 * Shows the vehicle-check results. The warning counts and overall score come from the
 * MenuInfoResponse passed as "menuInfo". Live readings come from a JSON request sent on each
 * onResume. The reply's "key" and "more" objects fill two lists, each row pairing a label from the
 * name table with the first comma-separated part of the value, and "checkTime" fills the time
 * label. Tapping a warning row with a nonzero count opens CheJianWarnActivity with that row's
 * title and type code. initView must run before initData, because initData reads menuInfo and the
 * views that initView sets up.
 */
package cn.mitarel.aijia.ac.zhinengchelian;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.mitarel.aijia.R;
import cn.mitarel.aijia.app.App;
import cn.mitarel.aijia.base.BaseActivity;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ChejianInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These are the three clickable warning rows. initData disables any row whose count is zero.
     */
    private LinearLayout red_warn_ll, chengse_warn_ll, huangse_warn_ll;
    private ScrollView scrollView;
    private ListView changgui_lv, gengguo_lv;
    private TextView chejian_time_tv, red_warn_tv, chengse_warn_tv, huangse_warn_tv, chekuangz_zhishu_tv;
    /**
     * Each row is a map with "dataName" (the display label) and "data" (the first comma part of
     * the reading), as built in getChejianInfo.
     */
    private ArrayList<HashMap<String, Object>> changguiItem, gengguiItem;
    /**
     * Maps JSON field names to display labels. It is filled in initData, and a field missing from
     * it gives a null label.
     */
    private Map<String, String> name;
    private ImageView chejian_fenshu_img;
    /**
     * One intent and one bundle are reused for every click; each click overwrites "title" and
     * "type" before starting the activity.
     */
    private Intent mIntent;
    private Bundle mBundle;
    private MenuInfoResponse menuInfo;
    /**
     * Twenty score drawables, numbered 0 to 19 in order.
     */
    int[] img = new int[]{R.drawable.chejian_fenshu_img0, R.drawable.chejian_fenshu_img1, R.drawable.chejian_fenshu_img2, R.drawable.chejian_fenshu_img3, R.drawable.chejian_fenshu_img4,
            R.drawable.chejian_fenshu_img5, R.drawable.chejian_fenshu_img6, R.drawable.chejian_fenshu_img7, R.drawable.chejian_fenshu_img8, R.drawable.chejian_fenshu_img9,
            R.drawable.chejian_fenshu_img10, R.drawable.chejian_fenshu_img11, R.drawable.chejian_fenshu_img12, R.drawable.chejian_fenshu_img13, R.drawable.chejian_fenshu_img14,
            R.drawable.chejian_fenshu_img15, R.drawable.chejian_fenshu_img16, R.drawable.chejian_fenshu_img17, R.drawable.chejian_fenshu_img18, R.drawable.chejian_fenshu_img19};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_zhineng_chejian_info, getResources().getString(R.string.zhineng_chejian_info_title), null);

        initView();
        initData();
        Log.i("APP", "q" + App.getInstance().getCarId());
    }

    /**
     * 根据数值显示得分图片
     */
    private void showImage(int complexCount) {
        // Integer division groups the score in steps of five. For example, 87 / 5 = 17 selects
        // chejian_fenshu_img17, and 4 / 5 = 0 selects img0.
        int count = complexCount / 5;
        // The drawable is looked up by name in the app package; getIdentifier returns 0 if no
        // drawable has that name.
        int id = getResources().getIdentifier("chejian_fenshu_img" + count, "drawable", "cn.mitarel.aijia");
        chejian_fenshu_img.setImageResource(id);
    }

    /**
     * 数据初始化
     */
    private void initData() {
        changguiItem = new ArrayList<HashMap<String, Object>>();
        gengguiItem = new ArrayList<HashMap<String, Object>>();
        name = new HashMap<String, String>();

        // These are labels for the field names that can appear in the "key" and "more" objects of
        // the reply.
        name.put("speed", "速 度");
        name.put("autoSpeed", "发动机转速");
        name.put("coolTemp", "冷却液温度");
        name.put("batteryVol", "蓄电池电压");
        name.put("realOil", "即时油耗");
        name.put("engineOilTemp", "发动机机油温度");
        name.put("leftFrontTire", "左前轮胎压");
        name.put("rightFrontTire", "右前轮胎压");
        name.put("leftBackTire", "左后轮胎压");
        name.put("rightBackTire", "右后轮胎压");
        name.put("mileage", "行驶总里程");

        name.put("huanjkqwd", "环境空气温度");
        name.put("jisfh", "计算负荷");
        name.put("yanyyl", "燃油压力");
        name.put("jinqqgjdyl", "进气歧管绝对压力");
        name.put("dianhtqj", "点火提前角");
        name.put("jinqwd", "进气温度");
        name.put("kongqll", "空气流量");
        name.put("jieqmkd", "节气门开度");
        name.put("fadjyzsj", "发动机运转时间");
        name.put("yanyyw", "燃油液位");
        name.put("daqyl", "大气压力");
        name.put("yancgqdyb1s1", "氧传感器电压B1S1");
        name.put("yancgqdyb1s2", "氧传感器电压B1S2");
        name.put("zenfqwdb1s1", "蒸发汽温度B1S1");
        name.put("zenfqwdb1s2", "蒸发汽温度B1S2");
        name.put("guzhshl", "故障码数量");
        name.put("mildlxsdjl", "MIL灯亮行驶的距离");
        name.put("yanyzht1", "燃油状态1");
        name.put("yanyzht2", "燃油状态2");
        name.put("duanqyyxzb1", "短期燃油修正B1");
        name.put("changqiyyxzb1", "长期燃油修正B1");
        name.put("duanqyyxzb1s1", "短期燃油修正B1S1");
        name.put("duanqyyxzb1s2", "短期燃油修正B1S2");
        name.put("jieqmjdwzb", "节气门绝对位置B");
        name.put("jieqmjdwzc", "节气门绝对位置C");
        name.put("youmtbwzd", "油门踏板位置D");
        name.put("youmtbwze", "油门踏板位置E");


        // The three warning counts and the overall index are shown exactly as menuInfo holds them.
        red_warn_tv.setText(String.valueOf(menuInfo.getOneCount()));
        chengse_warn_tv.setText(String.valueOf(menuInfo.getTwoCount()));
        huangse_warn_tv.setText(String.valueOf(menuInfo.getThreeCount()));
        chekuangz_zhishu_tv.setText(String.valueOf(menuInfo.getComplexCount()));
        showImage(menuInfo.getComplexCount());//显示得分图片
        // A zero count greys the number and disables its row, so the row no longer fires onClick
        // and no empty warning list is opened.
        if (menuInfo.getOneCount() == 0) {
            red_warn_tv.setTextColor(0xFF707070);
            red_warn_ll.setEnabled(false);
        }
        if (menuInfo.getTwoCount() == 0) {
            chengse_warn_tv.setTextColor(0xFF707070);
            chengse_warn_ll.setEnabled(false);
        }
        if (menuInfo.getThreeCount() == 0) {
            huangse_warn_tv.setTextColor(0xFF707070);
            huangse_warn_ll.setEnabled(false);
        }
    }

    /**
     * 初始化控件及传参
     */
    private void initView() {
        // The value is cast to MenuInfoResponse, as forwarded by ChejianActivity; initData
        // dereferences it without a null check.
        menuInfo = (MenuInfoResponse) getIntent().getExtras().get("menuInfo");
        mBundle = new Bundle();
        mIntent = new Intent();

        scrollView = (ScrollView) findViewById(R.id.chenjian_info_scrollview);
        scrollView.smoothScrollBy(0, 20);
        red_warn_ll = (LinearLayout) findViewById(R.id.red_warn_ll);
        red_warn_ll.setOnClickListener(this);
        chengse_warn_ll = (LinearLayout) findViewById(R.id.chengse_warn_ll);
        chengse_warn_ll.setOnClickListener(this);
        huangse_warn_ll = (LinearLayout) findViewById(R.id.huangse_warn_ll);
        huangse_warn_ll.setOnClickListener(this);

        changgui_lv = (ListView) findViewById(R.id.changgui_lv);
        // Neither list can take focus, so they don't grab focus inside the ScrollView.
        changgui_lv.setFocusable(false);
        gengguo_lv = (ListView) findViewById(R.id.gengguo_lv);
        gengguo_lv.setFocusable(false);
        chejian_fenshu_img = (ImageView) findViewById(R.id.chejian_fenshu_img);
        chejian_time_tv = (TextView) findViewById(R.id.chejian_time_tv);
        red_warn_tv = (TextView) findViewById(R.id.red_warn_tv);
        chengse_warn_tv = (TextView) findViewById(R.id.chengse_warn_tv);
        huangse_warn_tv = (TextView) findViewById(R.id.huangse_warn_tv);
        chekuangz_zhishu_tv = (TextView) findViewById(R.id.chekuangz_zhishu_tv);
    }

    /**
     * 控件信息点击触发事件
     */
    @Override
    public void onClick(View v) {
        // The type codes are red "1", orange (chengse) "3" and yellow (huangse) "2".
        // ChejianWarnAdapter uses the same codes to pick the icons.
        mIntent.setClass(getApplicationContext(), CheJianWarnActivity.class);
        switch (v.getId()) {
            case R.id.red_warn_ll:
                mBundle.putString("title", "严重警告");
                mBundle.putString("type", "1");
                mIntent.putExtras(mBundle);
                startActivity(mIntent);
                break;
            case R.id.chengse_warn_ll:
                mBundle.putString("title", "关键警告");
                mBundle.putString("type", "3");
                mIntent.putExtras(mBundle);
                startActivity(mIntent);
                break;
            case R.id.huangse_warn_ll:
                mBundle.putString("title", "一般警告");
                mBundle.putString("type", "2");
                mIntent.putExtras(mBundle);
                startActivity(mIntent);
                break;
            default:
                break;
        }

    }

    /**
     * 获取车检信息
     */
    private void getChejianInfo(int vehId) {
        // returnType=json asks for a JSON reply, which is parsed below into a map.
        RequestParams params = new RequestParams("http://www.vehicle-data.example/realStatus?method=realInfoByAJ&vehId="
                + vehId + "&returnType=json");

        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(final String result) {
                Log.i("APP", "车况 ： " + result);
                // 每次刷新前清空旧数据，避免重复显示
                changguiItem.clear();
                gengguiItem.clear();
                try {

                    /**
                     * 使用Gson将json转为map
                     */
                    Map<String, Object> map = ResolveJsonUtils.getJson(result, new TypeToken<Map<String, Object>>() {
                    });

                    for (Map.Entry<String, Object> data : map.entrySet()) {

                        //常规检测
                        Log.i("APP", "more: " + data.getKey() + "value: " + data.getValue());
                        if ("key".equals(data.getKey())) {
                            // The cast is unchecked. A value that is not a string throws
                            // ClassCastException when it is read as a String, and the catch below
                            // handles it.
                            Map<String, String> key = (Map<String, String>) data.getValue();

                            for (Map.Entry<String, String> keyName : key.entrySet()) {
                                Log.i("APP", "keyName:" + keyName.toString());

                                HashMap<String, Object> keyNameValue = new HashMap<String, Object>();
                                // Only the part before the first comma is shown; for example,
                                // "3.2,x" shows "3.2".
                                String[] keyNameData = keyName.getValue().split(",");
                                keyNameValue.put("dataName", name.get(keyName.getKey()));
                                keyNameValue.put("data", keyNameData[0]);
                                changguiItem.add(keyNameValue);
                                // The adapter is rebuilt and the list re-sized after every entry,
                                // so the list reflects every row added so far; only the last call
                                // decides the final state.
                                changgui_lv.setAdapter(new ChejianInfoAdapter(getApplicationContext(), changguiItem));
                                Utility.setListViewHeightBasedOnChildren(changgui_lv);
                            }
                        }

                        // 更多检测
                        if ("more".equals(data.getKey())) {
                            Map<String, String> more = (Map<String, String>) data.getValue();

                            for (Map.Entry<String, String> moreName : more.entrySet()) {
                                Log.i("APP", "moreName: " + moreName.toString());
                                Log.i("APP", "对应汉字: " + name.get(moreName.getKey()));

                                HashMap<String, Object> moreNameValue = new HashMap<String, Object>();
                                String[] moreNameData = moreName.getValue().split(",");
                                moreNameValue.put("dataName", name.get(moreName.getKey()));
                                moreNameValue.put("data", moreNameData[0]);
                                gengguiItem.add(moreNameValue);
                                // This does the same per-entry rebuild and re-size as the "key"
                                // list, for the "more" readings.
                                gengguo_lv.setAdapter(new ChejianInfoAdapter(getApplicationContext(), gengguiItem));
                                Utility.setListViewHeightBasedOnChildren(gengguo_lv);
                            }
                        }

                        if ("checkTime".equals(data.getKey())) {
                            // The check time is shown as given, converted with toString.
                            chejian_time_tv.setText(data.getValue().toString());
                        }
                    }
                } catch (Exception e) {
                    // An error partway through is logged. Rows already added stay in the lists,
                    // because they were cleared before parsing started.
                    e.printStackTrace();
                    Log.i("APP", "e: " + e.getMessage());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A network failure only shows a toast; the lists keep their earlier rows.
                Toast.makeText(x.app(), "网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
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
     * 重写onResume ()
     * 调用getChejianInfo(int vehId)方法获取车检信息
     */
    @Override
    protected void onResume() {
        // The readings are fetched again on each resume; the clear in onSuccess stops rows from
        // doubling.
        getChejianInfo(App.getInstance().getCarId());
        super.onResume();
    }
}
