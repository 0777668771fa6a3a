/*
 * Shows the help center list of names and phone numbers fetched from the server. onCreate sets the
 * titled layout, binds an empty list to a HelpAdapter, and then sends one xUtils GET request. On
 * success each returned record's Name and Tel are copied into a new HelpEntity, appended to that
 * shared list, and the adapter is told once. Errors and cancellation only show a long toast. The
 * listener setup method and onClick are empty.
 */
package cn.mitarel.aijia.ac;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import cn.mitarel.aijia.R;
import cn.mitarel.aijia.adapter.HelpAdapter;
import cn.mitarel.aijia.base.BaseActivity;
import cn.mitarel.aijia.entity.HelpEntity;
import cn.mitarel.aijia.entity.HelpParams;
import cn.mitarel.aijia.entity.res.HelpResponse;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.x;

/**
 * @ClassName：HelpActivity
 * @Description：帮助中心
 */
public class HelpActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Same list instance the adapter reads. Rows appear only by adding to it and calling
     * notifyDataSetChanged, so it must not be reassigned after initViews.
     */
    private List<HelpEntity> mDates;
    private HelpAdapter adapter;
    private ListView     lv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_help, getResources().getString(R.string.help_title), null);
        // initViews must run before initDatas, because the request callback adds to mDates and
        // notifies the adapter created there.
        initViews();
        initDatas();
        setViewListeners();
    }

    private void initViews() {
        mDates = new ArrayList<HelpEntity>();
        lv = (ListView) findViewById(R.id.lv_help);
        adapter = new HelpAdapter(this, mDates, lv);
        lv.setAdapter(adapter);
    }

    private void initDatas() {
        HelpParams params = new HelpParams();

        x.http().get(params, new Callback.CommonCallback<HelpResponse>() {

            @Override
            public void onCancelled(Callback.CancelledException arg0) {
                Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onError(Throwable ex, boolean arg1) {
                Toast.makeText(x.app(), ex.getMessage(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(HelpResponse result) {
                if (result != null) {
                    // An empty result array leaves the list as it was and skips the adapter
                    // refresh.
                    if (result.Result.length > 0) {
                        for (int i = 0; i < result.Result.length; i++) {
                            HelpEntity item = new HelpEntity();
                            item.Name = result.Result[i].Name;
                            item.Tel = result.Result[i].Tel;
                            mDates.add(item);
                        }
                        // One refresh after the whole loop, not one per added row.
                        adapter.notifyDataSetChanged();
                    }
                }

            }
        });

    }

    private void setViewListeners() {

    }

    @Override
    public void onClick(View v) {

    }

}
