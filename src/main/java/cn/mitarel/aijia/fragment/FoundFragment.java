/*
 * Shows a paged list of found items in a pull-to-refresh list, 20 per request. onCreateView
 * inflates the layout, styles the list, binds FoundAdapter over the fEntity list and loads page 1;
 * after that, pulls drive getData through the shared localPage counter. Pull-down empties the rows
 * and reloads from page 1, while pull-up advances localPage and appends that page. Each request,
 * whether it succeeds, fails or is cancelled, ends the refresh spinner in onFinished.
 */
package cn.mitarel.aijia.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import cn.mitarel.aijia.R;
import cn.mitarel.aijia.adapter.FoundAdapter;
import cn.mitarel.aijia.entity.FoundEntity;
import cn.mitarel.aijia.entity.FoundParams;
import cn.mitarel.aijia.entity.res.FoundResponse;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.x;

public class FoundFragment extends Fragment implements View.OnClickListener {
    private View view;
    private PullToRefreshListView lv;
    private FoundAdapter adapter;
    private List<FoundEntity> fEntity;
    private int localPage = 1;
    private static final int PAGE_SIZE = 20;
    private ProgressDialog dialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_found, container, false);
        // Runs xUtils view injection on the host activity; this fragment's own views are looked up
        // with findViewById in initViews.
        x.view().inject(getActivity());
        initViews();
        initDatas();
        setViewListeners();

        return view;
    }

    private void initViews() {
        lv = (PullToRefreshListView) view.findViewById(R.id.lv_found);


        // The height must be set after setDivider(null), which resets the divider height to zero;
        // the result is a 35-pixel blank gap between rows and no press highlight.
        lv.getRefreshableView().setDivider(null);
        lv.getRefreshableView().setSelector(android.R.color.transparent);
        lv.getRefreshableView().setDividerHeight(35);
        // BOTH turns on pull-down and pull-up, so both callbacks in setViewListeners can fire.
        lv.setMode(PullToRefreshBase.Mode.BOTH);
    }

    private void initDatas() {
        fEntity = new ArrayList<>();
        // The adapter shares the fEntity list, so rows added in getData appear once
        // notifyDataSetChanged is called.
        adapter = new FoundAdapter(getActivity(), fEntity, lv);
        lv.setAdapter(adapter);
        getData();
    }

    private void getData(){
        // Kept final so the callbacks read the page this request asked for, even if localPage has
        // moved since.
        final FoundParams params=new FoundParams();
        params.page=localPage;
        params.pageSize=PAGE_SIZE;
        x.http().get(params, new Callback.CommonCallback<FoundResponse>() {
            @Override
            public void onSuccess(FoundResponse result) {
                if(result!=null){


                    // An empty page adds nothing and leaves localPage at the number it asked for:
                    // a pull-up from 2 asks for 3, and if 3 is empty the next pull-up asks for 4.
                    if(result.Result.Items.length>0){
                        for(int i=0;i<result.Result.Items.length;i++){
                            FoundEntity sfe =new FoundEntity();
                            sfe.Title=result.Result.Items[i].Title;
                            sfe.ContentUrl=result.Result.Items[i].ContentUrl;
                            sfe.ImageUrl=result.Result.Items[i].ImageUrl;
                            fEntity.add(sfe);
                        }
                        adapter.notifyDataSetChanged();
                    Log.i("TAG", "aaa"+result.Result.Items.length);
                    }
                }
                }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failed page 3 sets localPage to 2, so the increment of the next pull-up asks
                // for 3 again; a failed page 1 leaves 0, which the next pull-up turns back into 1.
                Toast.makeText(x.app(), ex.getMessage(), Toast.LENGTH_LONG).show();
                // The page was not loaded: the next pull-up asks for it again.
                localPage = params.page - 1;
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();

            }

            @Override
            public void onFinished() {
                // xUtils calls onFinished after success, error and cancel alike, so the pull
                // spinner stops in every case.
                lv.onRefreshComplete();
            }
        });

    }
    private void setViewListeners() {

        lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>(){

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                //下拉刷新页面
                localPage=1;
                // The rows are emptied before the request, so if page 1 then fails the list stays
                // blank until another pull.
                fEntity.clear();
                adapter.notifyDataSetChanged();
                getData();

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Advances before the call, so each pull-up asks for the page after the last one
                // loaded.
                localPage++;
                getData();

            }
        });
        lv.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

            @Override
            public void onLastItemVisible() {
                // Shown whenever the last row comes into view, whether or not the server holds
                // more pages.
                Toast.makeText(getActivity(), "已经到底了!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View v) {

    }
}
