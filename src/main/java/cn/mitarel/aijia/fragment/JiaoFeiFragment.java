/*
 * Lists JiaoFei records, each with its nested detail entries, in a pull-to-refresh list of 20 per
 * page, using the UID and token onCreateView copies from App. SetData binds JiaoFeiAdapter to
 * mDatas and loads the first page; pull-down empties the rows and reloads page 1, while pull-up
 * raises localPage and appends. Unlike the order and found lists, a successful response sets
 * localPage to the page number the server reports, so the next pull-up continues from that.
 * setViews sets no mode or divider, so those come from the layout or the widget's defaults.
 */
package cn.mitarel.aijia.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import cn.mitarel.aijia.R;
import cn.mitarel.aijia.adapter.JiaoFeiAdapter;
import cn.mitarel.aijia.app.App;
import cn.mitarel.aijia.entity.JiaoFeiEntity;
import cn.mitarel.aijia.entity.JiaoFeiParams;
import cn.mitarel.aijia.entity.JiaoFeiTtemEntity;
import cn.mitarel.aijia.entity.res.JiaoFeiResponse;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.x;

public class JiaoFeiFragment extends Fragment{
    private View view;
    private PullToRefreshListView lv;
    private JiaoFeiAdapter adapter;
    private List<JiaoFeiEntity> mDatas;
    private int id;
    private String token;
    private int localPage = 1;
    private static final int PAGE_SIZE = 20;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_jiao_fei, container, false);
        // Read once; every later request reuses these two values until the view is created again.
        id = App.getInstance().getUID();
        token = App.getInstance().getToken();
        setViews();
        SetData();
        setListeners();
        return view;
    }
    private void setViews() {
        // Only a lookup: no pull mode is set here, so which pull callbacks fire depends on the
        // layout or the widget's default.
        lv = (PullToRefreshListView) view.findViewById(R.id.lv_j);
    }

    private void SetData() {

                mDatas = new ArrayList<>();
                adapter = new JiaoFeiAdapter(getActivity(), mDatas, lv);
                lv.setAdapter(adapter);
                getJiaoFei();
    }
    private void getJiaoFei() {
        // Final so onError computes the fallback from the page this request asked for.
        final JiaoFeiParams jParams = new JiaoFeiParams();
        jParams.UID = id;
        jParams.Token = token;
        jParams.state = 999;
        jParams.page = localPage;
        jParams.pageSize = PAGE_SIZE;
        x.http().get(jParams, new Callback.CommonCallback<JiaoFeiResponse>() {
            @Override
            public void onSuccess(JiaoFeiResponse result) {
                if (result != null) {
                    // Taken from the reply even when it has no items: if a request for page 3
                    // comes back reporting Page 2, the next pull-up asks for 3 again.
                    localPage = result.Result.Page;
                    // Nothing is cleared here, so every page is appended; only a pull-down empties
                    // the list first.
                    if (result.Result.Items.length > 0) {
                        for (int i = 0; i < result.Result.Items.length; i++) {
                            JiaoFeiEntity je = new JiaoFeiEntity();
                            je.ID = result.Result.Items[i].ID;
                            je.OrderNo = result.Result.Items[i].OrderNo;
                            je.Paied = result.Result.Items[i].Paied;
                            je.PlateNo = result.Result.Items[i].PlateNo;
                            // Each record gets its own list even with zero entries, so details is
                            // never null for the adapter.
                            je.details = new ArrayList<>();


                            for (int j = 0; j < result.Result.Items[i].Items.length; j++) {
                                JiaoFeiTtemEntity jee = new JiaoFeiTtemEntity();
                                jee.Time = result.Result.Items[i].Items[j].Time;
                                jee.Location = result.Result.Items[i].Items[j].Location;
                                jee.Reason = result.Result.Items[i].Items[j].Reason;
                                jee.Count = result.Result.Items[i].Items[j].Count;
                                jee.Degree = result.Result.Items[i].Items[j].Degree;
                                je.details.add(jee);
                            }
                            mDatas.add(je);
                        }
                        // Notified once after the whole page is added.
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failed page 3 sets localPage to 2, so the next pull-up asks for 3 again; a
                // failed page 1 leaves 0, and the next pull-up asks for 1.
                Toast.makeText(x.app(), ex.getMessage(), Toast.LENGTH_LONG).show();
                // The page was not loaded: the next pull-up asks for it again.
                localPage = jParams.page - 1;
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();

            }

            @Override
            public void onFinished() {
                // Runs after success, error or cancel, so the pull spinner stops in every case.
                lv.onRefreshComplete();
            }
        });

    }

    private void setListeners() {

        lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                //下拉刷新页面
                mDatas.clear();
                // getJiaoFei reads localPage when it builds its parameters, so the reset only has
                // to come before that call, not before the clear.
                adapter.notifyDataSetChanged();
                localPage=1;
                getJiaoFei();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Advances before the request so it asks for the next page; a successful reply may
                // then replace the counter with the server's Page.
                localPage++;
                getJiaoFei();
            }
        });
        lv.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

            @Override
            public void onLastItemVisible() {
                // Shown whenever the last row comes into view, whether or not more pages exist.
                Toast.makeText(getActivity(), "已经到底了!", Toast.LENGTH_SHORT).show();
            }
        });

    }
}
