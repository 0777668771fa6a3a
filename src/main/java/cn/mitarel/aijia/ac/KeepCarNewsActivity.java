/*
 * Shows a paged list of car-care news with pull-to-refresh at both ends. localPage is shared by
 * the refresh listeners and the request callback. Pull-down clears the list and reloads page 1;
 * pull-up asks for the next page and appends it. Each successful response overwrites localPage
 * with the page number the server reports. Every outcome ends the refresh indicator. Reaching the
 * last row only shows a tip toast.
 */
package cn.mitarel.aijia.ac;

import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;
import android.widget.Toast;

import cn.mitarel.aijia.R;
import cn.mitarel.aijia.adapter.KeepCarNewsAdapter;
import cn.mitarel.aijia.base.BaseActivity;
import cn.mitarel.aijia.entity.CarBookParams;
import cn.mitarel.aijia.entity.KeepCarNewsEntity;
import cn.mitarel.aijia.entity.res.CarBookResponse;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.x;

/**
 * @ClassName：KeepCarNewsActivity
 * @Description：保养爱车资讯列表
 */
public class KeepCarNewsActivity extends BaseActivity {
    /**
     * Pull-to-refresh wrapper; the plain ListView inside it is reached through getRefreshableView.
     */
    private PullToRefreshListView lvNews;

    /**
     * Backing list shared with the adapter. onSuccess appends to it, and only a pull-down clears
     * it.
     */
    private List<KeepCarNewsEntity> mDates;

    private KeepCarNewsAdapter     adapter;

    /**
     * Sent as pageSize with every request.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * Page numbers start at 1. Pull-down resets the page to 1 and pull-up adds 1; a failed or
     * cancelled pull-up takes the 1 back.
     */
    private int                    localPage   = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the ac_car_book layout and its lv_book list, under the news title.
        setContentView(R.layout.ac_car_book, getResources().getString(R.string.keep_car_news_title), null);
        initViews();
        initData();
        setListeners();
    }

    private void initViews() {
        lvNews = (PullToRefreshListView) findViewById(R.id.lv_book);

        // With no divider drawable and a height of 30 pixels, rows are separated by an empty
        // 30-pixel gap.
        lvNews.getRefreshableView().setDivider(null);
        lvNews.getRefreshableView().setDividerHeight(30);
        // A transparent selector means pressed rows show no highlight.
        lvNews.getRefreshableView().setSelector(android.R.color.transparent);
        // BOTH enables pull-down and pull-up, which the OnRefreshListener2 in setListeners tells
        // apart.
        lvNews.setMode(PullToRefreshBase.Mode.BOTH);
    }

    private void initData() {
        mDates = new ArrayList<KeepCarNewsEntity>();
        adapter = new KeepCarNewsAdapter(this, mDates, lvNews);
        // The adapter is attached before the first request, so the page-1 rows have somewhere to
        // go.
        lvNews.setAdapter(adapter);
        getKeepCarNews();
    }

    private void getKeepCarNews() {
        CarBookParams params = new CarBookParams();

        // The page is read when the request is built, so callers must set localPage before
        // calling.
        params.page = localPage;
        params.pageSize = PAGE_SIZE;

        x.http().get(params, new Callback.CommonCallback<CarBookResponse>() {

            @Override
            public void onCancelled(Callback.CancelledException arg0) {
                Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
                // A failed pull-up takes its page back, so the next pull-up asks for it again.
                if (localPage > 1) {
                    localPage -= 1;
                }
            }

            @Override
            public void onError(Throwable ex, boolean arg1) {
                Toast.makeText(x.app(), ex.getMessage(), Toast.LENGTH_LONG).show();
                Log.i("HttpHelper", String.valueOf(ex.getMessage()));
                // Same rollback as on cancel. For example, a pull-up moves 2 to 3 and fails,
                // localPage returns to 2, and the next pull-up asks for 3 again. The guard keeps a
                // failed page-1 load at 1.
                if (localPage > 1) {
                    localPage -= 1;
                }
            }

            @Override
            public void onFinished() {
                // Runs after success, error or cancellation, so the pull indicator always stops.
                lvNews.onRefreshComplete();
            }

            @Override
            public void onSuccess(CarBookResponse result) {
                if (result != null) {
                    // The server's page number replaces the local count, so the next pull-up adds
                    // 1 to what the server returned.
                    localPage = result.Result.Page;
                    // An empty page appends nothing and skips the refresh, but localPage has
                    // already taken the server's value.
                    if (result.Result.Items.length > 0) {
                        for (int i = 0; i < result.Result.Items.length; i++) {
                            KeepCarNewsEntity item = new KeepCarNewsEntity();
                            item.id = result.Result.Items[i].ID;
                            item.time = result.Result.Items[i].CreateTime;
                            item.title = result.Result.Items[i].Title;
                            item.ContentUrl = result.Result.Items[i].ContentUrl;
                            item.Summary = result.Result.Items[i].Summary;
                            mDates.add(item);
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    private void setListeners() {
        lvNews.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The list is cleared before the request goes out, so page 1 rebuilds it from
                // scratch. The list view is told at once, so it never shows rows that are gone.
                mDates.clear();
                adapter.notifyDataSetChanged();
                localPage = 1;
                getKeepCarNews();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Incremented before the request goes out; onError and onCancelled take it back.
                localPage += 1;
                getKeepCarNews();
            }
        });
        lvNews.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

            @Override
            public void onLastItemVisible() {
                // Shown each time the last row scrolls into view, whether or not a request is
                // running.
                Toast.makeText(KeepCarNewsActivity.this.getApplicationContext(),
                               KeepCarNewsActivity.this.getResources().getString(R.string.common_refresh_bottom_tip),
                               Toast.LENGTH_SHORT).show();
            }
        });
    }

}
