/*
 * Lists the vehicle-check warnings of one severity for the current car and opens a detail page for
 * the tapped one. The severity code arrives as the "type" extra, and the page title arrives as the
 * "title" extra. Each onResume sends a GET request for that car and type. The XML reply is parsed
 * with a restricted XStream into product, and each item's description becomes one row. Rows are
 * built in the same order as product's list, so onItemClick can index product directly by row
 * position.
 */
package cn.mitarel.aijia.ac.zhinengchelian;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import cn.mitarel.aijia.R;
import cn.mitarel.aijia.app.App;
import cn.mitarel.aijia.base.BaseActivity;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.security.NoTypePermission;
import com.thoughtworks.xstream.security.NullPermission;
import com.thoughtworks.xstream.security.PrimitiveTypePermission;

import java.io.Serializable;
import java.util.ArrayList;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class CheJianWarnActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private ListView chejian_warn_lv;
    private ArrayList<String> chejianWarnItem;
    private ChejianWarnResponse product;
    private Bundle mBundle;
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launching intent must carry extras with a "title" string, as set by
        // ChejianInfoActivity.onClick; getExtras() is dereferenced here without a check.
        setContentView(R.layout.ac_zhineng_chejian_warn_list, getIntent().getExtras().getString("title"), null);

        initView();
    }

    /**
     * 初始化控件，获取传递参数
     */
    private void initView() {
        //获取上个页面跳转传递的值
        if (getIntent() != null) {
            mBundle = getIntent().getExtras();
            // The type is "1", "2" or "3", as sent by ChejianInfoActivity. It goes into the
            // request URL and is also passed to the adapter, which picks the row icon from it.
            type = mBundle.getString("type");
        }
        chejian_warn_lv = (ListView) findViewById(R.id.chejian_warn_lv);
        chejian_warn_lv.setOnItemClickListener(this);
    }

    /**
     * 请求车检告警列表并显示
     */
    private void getChejianWarnInfo(int vehId, final String type) {


        // The query carries the car ID, the severity type and queryTime=current, all concatenated
        // into the URL without encoding.
        RequestParams params = new RequestParams("http://www.vehicle-data.example/maintain?method=list&vehId=" + vehId
                + "&type=" + type + "&queryTime=current");

        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("APP", "车检告警 ： " + result);
                // A new list is made for each reply, so rows from an earlier onResume are not
                // appended to.
                chejianWarnItem = new ArrayList<String>();
                try {
                    XStream xstream = new XStream();
                    // No type is allowed to start with. Then null, primitives, the listed classes
                    // and anything in this package are allowed. fromXML throws on any other type,
                    // and the catch below handles it.
                    xstream.addPermission(NoTypePermission.NONE);
                    xstream.addPermission(NullPermission.NULL);
                    xstream.addPermission(PrimitiveTypePermission.PRIMITIVES);
                    xstream.allowTypes(new Class[]{String.class, ArrayList.class,
                            ChejianWarnResponse.class, ChejianWarnItemResponse.class});
                    xstream.allowTypesByWildcard(new String[]{"cn.mitarel.aijia.ac.zhinengchelian.*"});
                    // These map the XML elements <response> and <item> to the warning response and
                    // item classes.
                    xstream.alias("response", ChejianWarnResponse.class);
                    xstream.alias("item", ChejianWarnItemResponse.class);
                    product = (ChejianWarnResponse) xstream.fromXML(result);

                    // An empty list is not logged; it still gets its (empty) adapter, so no old row
                    // is left pointing past the end of product.
                    if (!product.getList().isEmpty()) Log.i("APP", "item: " + product.getList().get(0).getProcess());
                    // Row i holds the description of product.getList().get(i); onItemClick depends
                    // on this index match.
                    for (ChejianWarnItemResponse pro : product.getList()) {
                        chejianWarnItem.add(pro.getDescs());
                    }
                    chejian_warn_lv.setAdapter(new ChejianWarnAdapter(getApplicationContext(), chejianWarnItem, type));

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("APP", "e: " + e.getMessage());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A network failure only shows a toast; product and the list stay as they were.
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

    @Override
    protected void onResume() {
        // The list is fetched again on each resume, for example after returning from the detail
        // page, using the car ID held by App.
        getChejianWarnInfo(App.getInstance().getCarId(), type);
        super.onResume();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The row position is used as an index into product's list. The item is passed whole as a
        // Serializable extra for ChejianWarnInfoActivity to read back.
        bundle.putSerializable("chejianWarnInfo", product.getList().get(position));
        Log.i("APP", "123 : " + product.getList().get(position));
        intent.setClass(getApplicationContext(), ChejianWarnInfoActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
