/*
 * Shows a vehicle's current alarm and normal status as two lists. Each onResume fetches the alarm
 * list for the app's current car id over HTTP. The XML reply is converted to JSON, and its numeric
 * type codes are mapped to text through the data table. The two lists are then filled and sized to
 * their contents. The views are bound in onCreate, which runs before onResume starts the first
 * request.
 */
package cn.mitarel.aijia.ac.zhinengchelian;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.mitarel.aijia.R;
import cn.mitarel.aijia.app.App;
import cn.mitarel.aijia.base.BaseActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class WarnActivity extends BaseActivity implements View.OnClickListener{
  private ListView warn_lv;
  private ListView zhengchang_lv;
  private ArrayList<String> warnItem;//警报信息；
  private ArrayList<String> zhengchangItem;//正常信息；
  private TextView warn_msg_tv;//警报信息
  private TextView zhengchang_msg_tv;//正常信息
  
  /**
   * Status names indexed by type code minus one: code 1 maps to the first entry and code 16 to the
   * last. Filled by initData on every response.
   */
  private String[] data;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.ac_zhineng_warn_msg, getResources().getString(R.string.warn_msg), null);
    // Binds the views that the response callback fills or hides.
    initView();
  }
  /**
   * 初始化数据
   */
  private void initData() {
    // Sixteen entries, so a code outside 1 to 16 raises an index error, which onSuccess catches
    // and reports as a load failure.
    data=new String[]{"车辆防盗报警",
        "低电压报警",
        "振动碰撞报警",
        "胎压异常报警",
        "主机防拆报警",
        "冷却液温度报警",
        "低速占比",
        "大灯未关",
        "车窗未关报警",
        "车门未锁报警",
        "低油量报警",
        "气囊展开报警",
        "未设防报警",
        "疲劳驾驶报警",
        "拖车报警",
        "车况播报"};
  }

  private void initView() {
    warn_lv=(ListView) findViewById(R.id.warn_msg_lv);
    zhengchang_lv=(ListView) findViewById(R.id.zhengchang_msg_lv);
    warn_msg_tv=(TextView) findViewById(R.id.warn_msg_tv);
    zhengchang_msg_tv=(TextView) findViewById(R.id.zhengchang_msg_tv);
  }

  @Override
  public void onClick(View v) {
  }
/**
 * 获取警报信息
 * @param vehId 车辆id
 */
  public  void getWarnInfo(int vehId) {
    // The vehicle id and queryTime=current go directly into the query string; the reply is treated
    // as XML, since onSuccess passes it through xml2JSON.
    RequestParams params = new RequestParams("http://www.vehicle-service.example/alarm?method=list&vehId="+vehId+"&queryTime=current");
    x.http().get(params, new Callback.CommonCallback<String>() {
		
		@Override
		public void onSuccess(String result) {
			try {
			    // The lists are rebuilt on every response, so a repeated onResume replaces earlier
			    // results instead of appending to them.
			    zhengchangItem = new ArrayList<>();
                warnItem = new ArrayList<>();
                initData();
			    // The body is converted from XML to JSON and the response member extracted before
			    // parsing; any failure here falls to the catch block.
			    String res = ResolveJsonUtils.getDataJson(ResolveJsonUtils.xml2JSON(result), "response");
			    JSONObject js_res = new JSONObject(res);//全部数据；
			    // Three disjoint cases, chosen by which of alarm and normal are present; if
			    // neither is present, nothing is updated and no toast is shown.
			    if (js_res.has("alarm") && js_res.has("normal")) {//警报+正常
                  JSONArray js_normal = js_res.getJSONArray("normal");//正常
                  // Only the first element of normal is read. Its type array holds the codes, e.g.
                  // [2,5] yields 低电压报警 and 主机防拆报警.
                  JSONObject jsonObject = js_normal.getJSONObject(0);
                  JSONArray normaltype = jsonObject.getJSONArray("type");
                  for (int i = 0; i < normaltype.length(); i++) {
                      zhengchangItem.add(data[normaltype.getInt(i)-1]);
                  }
                  
                  JSONArray js_alarm = js_res.getJSONArray("alarm");//警报
                  // Alarms nest three levels: each alarm entry has an item array, and each item
                  // object carries a type array of codes. Every code found is appended, so a
                  // repeated code appears twice.
                  for (int i = 0; i < js_alarm.length(); i++) {
                      JSONObject alarm = js_alarm.getJSONObject(i);
                      JSONArray js_item = alarm.getJSONArray("item");
                      for (int j = 0; j < js_item.length(); j++) {
                          JSONObject object = js_item.getJSONObject(j);
                          JSONArray alarmtype = object.getJSONArray("type");
                          for (int k = 0; k < alarmtype.length(); k++) {
                              Log.i("APP","data: "+alarmtype.getInt(k));
                              warnItem.add(data[alarmtype.getInt(k)-1]);
                          }
                      }
                  }
                  zhengchang_lv.setAdapter(new ZhengChangAdapter(WarnActivity.this, zhengchangItem));
                  Utility.setListViewHeightBasedOnChildren(zhengchang_lv);
                  warn_lv.setAdapter(new WarnAdapter(WarnActivity.this, warnItem));
                  Utility.setListViewHeightBasedOnChildren(warn_lv);
                }
			    if (js_res.has("normal") && !(js_res.has("alarm"))) {  //正常
			        JSONArray js_normal = js_res.getJSONArray("normal");//正常
			        JSONObject jsonObject = js_normal.getJSONObject(0);
			        JSONArray normaltype = jsonObject.getJSONArray("type");
                     for (int i = 0; i < normaltype.length(); i++) {
                         zhengchangItem.add(data[normaltype.getInt(i)-1]);
                     }
			        zhengchang_lv.setAdapter(new ZhengChangAdapter(WarnActivity.this, zhengchangItem));
			        Utility.setListViewHeightBasedOnChildren(zhengchang_lv);
                    // With no alarms, the alarm list and its heading are hidden. No branch makes
                    // them visible again, so a later response that has alarms keeps them hidden.
                    warn_lv.setVisibility(View.GONE);
                    warn_msg_tv.setVisibility(View.GONE);
			              }
			    if (js_res.has("alarm") && !(js_res.has("normal"))) {  //警报
                    JSONArray js_alarm = js_res.getJSONArray("alarm");//警报
                    for (int i = 0; i < js_alarm.length(); i++) {
                        JSONObject alarm = js_alarm.getJSONObject(i);
                        JSONArray js_item = alarm.getJSONArray("item");
                        for (int j = 0; j < js_item.length(); j++) {
                            JSONObject object = js_item.getJSONObject(j);
                            JSONArray alarmtype = object.getJSONArray("type");
                            for (int k = 0; k < alarmtype.length(); k++) {
                                Log.i("APP","data: "+alarmtype.getInt(k));
                                warnItem.add(data[alarmtype.getInt(k)-1]);
                            }
                        }
                    }
                    warn_lv.setAdapter(new WarnAdapter(WarnActivity.this, warnItem));
                    Utility.setListViewHeightBasedOnChildren(warn_lv);
                    // Likewise, the normal list and its heading are hidden when only alarms are
                    // reported, and nothing shows them again.
                    zhengchang_lv.setVisibility(View.GONE);
                    zhengchang_msg_tv.setVisibility(View.GONE);
                             }
			} catch (Exception e) {
			    e.printStackTrace();
			    Log.i("APP", "e: "+e.getMessage());
			    Toast.makeText(x.app(), "报警信息获取失败", Toast.LENGTH_SHORT).show();
			}
		}
		
		@Override
		public void onFinished() {
			
		}
		
		// Network failures arrive here and are ignored, so no toast appears for them; only
		// failures inside onSuccess are reported to the user.
		@Override
		public void onError(Throwable arg0, boolean arg1) {
			
		}
		
		@Override
		public void onCancelled(Callback.CancelledException arg0) {
			
		}
	});
  }
  @Override
  protected void onResume() {
      // Fetches on every resume, using the car id held by the App singleton, before the superclass
      // resume runs.
      getWarnInfo(App.getInstance().getCarId());
      super.onResume();
  }
}
