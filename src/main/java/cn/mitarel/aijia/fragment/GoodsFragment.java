/*
 * Lists the user's orders, each with its product lines, in a pull-to-refresh list loaded 20 orders
 * per page. onCreateView copies the UID and token from App once, and every request sends them with
 * state 999 and the current localPage. getData turns each order and its nested items into
 * OrderEntity and OrderDetailEntity rows in mDatas, which GoodsAdapter shows. A request can start
 * from initData, onStart, onHiddenChanged or either pull; all but pull-up restart at page 1, and
 * only a non-empty page 1 response replaces the rows.
 */
package cn.mitarel.aijia.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import cn.mitarel.aijia.R;
import cn.mitarel.aijia.adapter.GoodsAdapter;
import cn.mitarel.aijia.app.App;
import cn.mitarel.aijia.entity.GoodsParams;
import cn.mitarel.aijia.entity.OrderDetailEntity;
import cn.mitarel.aijia.entity.OrderEntity;
import cn.mitarel.aijia.entity.res.GoodsResponse;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.x;

public class GoodsFragment extends Fragment implements View.OnClickListener {

    private View view;
    private PullToRefreshListView lv;
    private GoodsAdapter adapter;
    private List<OrderEntity> mDatas;
    private int id;
    private String token;
    private int localPage = 1;
    private static final int PAGE_SIZE = 20;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_goods_orders, container, false);
        // Copied into fields once and not read again, so every later request reuses these values
        // until the view is created anew.
        id = App.getInstance().getUID();
        token = App.getInstance().getToken();
        initViews();
        initData();
        setListeners();

        return view;
    }

    private void initViews() {
        lv = (PullToRefreshListView) view.findViewById(R.id.lv_g);
        // Same styling as the found list: the divider height follows setDivider(null), which sets
        // it to zero.
        lv.getRefreshableView().setDivider(null);
        lv.getRefreshableView().setSelector(android.R.color.transparent);
        lv.getRefreshableView().setDividerHeight(35);
        lv.setMode(PullToRefreshBase.Mode.BOTH);
    }

    private void initData() {
        mDatas = new ArrayList<>();
        adapter = new GoodsAdapter(getActivity(), mDatas, lv);
        lv.setAdapter(adapter);
        getData();
    }
    /**
     * Runs on hide as well as show, so hiding also sends a page-1 request; mDatas is not cleared
     * here, and the rows are replaced only if that page comes back non-empty.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        localPage = 1;
        getData();
    }
    @Override
    public void onStart() {
        // onStart fetches in addition to the fetch in initData, so the first display issues two
        // requests. It reloads from page 1, as a pull-down does.
        super.onStart();
        localPage = 1;
        getData();
    }

    private void getData() {
        // Final so onSuccess tests gParams.page, the page this request asked for, rather than a
        // localPage a later pull may have changed.
        final GoodsParams gParams = new GoodsParams();
        gParams.UID = id;
        gParams.Token = token;
        gParams.state = 999;
        gParams.page = localPage;
        gParams.pageSize = PAGE_SIZE;
        x.http().get(gParams, new Callback.CommonCallback<GoodsResponse>() {
            @Override
            public void onSuccess(GoodsResponse result) {
                if (result != null) {

                    // An empty page, page 1 included, leaves the current rows as they are.
                    if (result.Result.Items.length > 0) {
                        Log.e(">>>>Result", result.Result.Items.length + "");
                        // A non-empty page 1 replaces the previous rows; later pages are added
                        // to them.
                        if (gParams.page == 1) {
                            mDatas.clear();
                        }
                        Log.i("TAG","-------"+result.Result);

                        for (int i = 0; i < result.Result.Items.length; i++) {
                            OrderEntity oei = new OrderEntity();
                            oei.OrderId = result.Result.Items[i].OrderId;
                            oei.OrderNo = result.Result.Items[i].OrderNo;
                            oei.Paied = result.Result.Items[i].Paied;
                            oei.OrderState = result.Result.Items[i].OrderState;

                            // Each order gets its own list even with zero items, so details is
                            // never null for the adapter.
                            oei.details = new ArrayList<>();
                            for (int j = 0; j < result.Result.Items[i].Items.length; j++) {
                                OrderDetailEntity ode = new OrderDetailEntity();
                                // Server fields map onto adapter fields: ProductId to goodsId,
                                // ProductImage to img, Quantity to num and ProductName to title.
                                ode.goodsId = result.Result.Items[i].Items[j].ProductId;
                                ode.img = result.Result.Items[i].Items[j].ProductImage;
                                ode.price = result.Result.Items[i].Items[j].Price;
                                ode.num = result.Result.Items[i].Items[j].Quantity;
                                ode.title = result.Result.Items[i].Items[j].ProductName;
                                oei.details.add(ode);
                            }
                            mDatas.add(oei);
                        }
                        // Notified once after the whole page is added, not per row.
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
                localPage = gParams.page - 1;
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
                // 下拉刷新页面
                localPage = 1;
                // Emptied at once, so the list is blank while page 1 loads; the clear in onSuccess
                // then finds it already empty.
                mDatas.clear();
                adapter.notifyDataSetChanged();
                getData();


            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

                // Advances before the call; the response adds this page to the list.
                localPage++;
                // From page 2, localPage becomes 3 and the orders of page 3 follow those of pages
                // 1 and 2, since only page 1 clears.
                getData();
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


    @Override
    public void onClick(View v) {

    }
}
