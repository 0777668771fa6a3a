/*
 * Provides an abstract activity base that connects a pull-to-refresh list view to subclass loading
 * hooks. A subclass supplies the view id, the adapter and the item-click listener, and calls
 * initBaseViews once its layout is set. A pull-down refresh calls firstLoadListDatas and a pull-up
 * calls loadListDatas. The subclass then calls completeLoad when data arrives, and setHasMoreDatas
 * to end or resume paging.
 */
package cn.mitarel.aijia.widget;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.Toast;

import cn.mitarel.aijia.base.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 封装了下拉刷新ListView的Activity
 */
public abstract class BaseActivitytPullListViewHelper extends BaseActivity{
	//显示刷新的对象
	private PullToRefreshBase pullToRefreshListView;
	//ListView
	private ListView listView;
	//适配器
	private BaseAdapter adapter;

	//判断是否是刷新操作
	private boolean reload;
	//判断是否有更多数据
	public boolean hasMoreDatas = true;

	//下拉刷新的时间格式
	private SimpleDateFormat refreshFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());

	/**
	 * A pull-down sets the reload flag so subclasses can tell a refresh from paging through
	 * isReload, then turns paging back on. A pull-up pages in more data, or, once hasMoreDatas is
	 * false, ends the refresh at once, shows an end-of-data toast and hides the footer.
	 */
	private PullToRefreshBase.OnRefreshListener<ListView> refreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			setReload(true);
			firstLoadListDatas();
			setHasMoreDatas(true);
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

			if (!hasMoreDatas) {
				completeLoad();
				Toast.makeText(BaseActivitytPullListViewHelper.this, "已加载到最后一条数据", Toast.LENGTH_LONG).show();
				//加载不出数据的时候，自动隐藏footerView
				pullToRefreshListView.getFooterLoadingLayout().setVisibility(View.GONE);
			}
			else {
				loadListDatas();
			}
		}
	};

	/**
	 * @return 真实的ListView
     */
	public ListView getReallyListView() {
		return listView;
	}

	/**
	 * @return 获得PullToRefreshBase
	 */
	public PullToRefreshBase getPullListView() {
		return pullToRefreshListView;
	}

	/**
	 * @return 是否是刷新操作
	 */
	public boolean isReload() {
		return reload;
	}

	/**
	 * 设置是否是刷新操作
	 */
	public void setReload(boolean reload) {
		this.reload = reload;
	}


	/**
	 * 初始化Widget
	 */
	public void initBaseViews() {
		pullToRefreshListView = (PullToRefreshBase) findViewById(getListViewId());

		//是否下拉刷新
		pullToRefreshListView.setPullRefreshEnabled(true);
		//是否可以手机拖动来加载更多
		pullToRefreshListView.setPullLoadEnabled(true);
		//是否滚动到底部时加载更多
		pullToRefreshListView.setScrollLoadEnabled(false);

		pullToRefreshListView.setOnRefreshListener(refreshListener);

		// The refreshable view is cast to ListView, so the id from getListViewId must name a
		// pull-to-refresh widget that wraps a ListView.
		listView = (ListView) pullToRefreshListView.getRefreshableView();

		//设置ListView点击事件
		if (getOnItemClickListener() != null) {
			listView.setOnItemClickListener(getOnItemClickListener());
		}

		// Attaches whatever getAdapter returns at this moment; an adapter passed to setAdapter
		// later is attached then, because listView is set by now.
		listView.setAdapter(getAdapter());
	}

	/**
	 * 第一次加载数据
	 */
	protected abstract void firstLoadListDatas();

	/**
	 * 加载更多的数据
	 */
	protected abstract void loadListDatas();




	/**
	 * 停止刷新
	 */
	public void completeLoad() {
		// Stamps the current time as HH:mm:ss in the default locale, for example 14:05:09, then
		// completes both directions, so a single call ends whichever refresh is running.
		pullToRefreshListView.setLastUpdatedLabel(refreshFormat.format(new Date()));
		setReload(false);
		pullToRefreshListView.onPullDownRefreshComplete();
		pullToRefreshListView.onPullUpRefreshComplete();
	}

	/**
	 * 返回适配器
	 */
	public BaseAdapter getAdapter() {
		return adapter;
	}

	/**
	 * 设置适配器
	 * @param adapter 适配器
	 */
	public void setAdapter(BaseAdapter adapter) {
		this.adapter = adapter;
		// Before initBaseViews runs, listView is null, so the adapter is only stored here and is
		// attached by initBaseViews.
		if (listView != null) {
			listView.setAdapter(adapter);
		}
	}

	/**
	 * 获得ListView的id
	 * @return listId
	 */
	protected abstract int getListViewId();

	/**
	 * 获得ListView 点击事件
	 * @return 返回ListView事件
	 */
	protected abstract AdapterView.OnItemClickListener getOnItemClickListener();

	/**
	 * 是否有更多数据
	 * @return boolean
     */
	public boolean isHasMoreDatas() {
		return hasMoreDatas;
	}

	/**
	 * 是否加载更多
	 * @param hasMoreDatas boolean
     */
	public void setHasMoreDatas(boolean hasMoreDatas) {
		this.hasMoreDatas = hasMoreDatas;
		// Only a PullToRefreshListView receives the flag; any other PullToRefreshBase keeps only
		// the field value.
		if (pullToRefreshListView instanceof PullToRefreshListView) {
			((PullToRefreshListView) pullToRefreshListView).setHasMoreData(hasMoreDatas);
		}
	}

	/**
	 * 刷新数据
     */
	public void reLoadDatas() {
		// This returns early before initBaseViews has run; otherwise it marks a reload and scrolls
		// to the top before starting the widget's pull-down refresh.
		if (listView == null || pullToRefreshListView == null) {
			return;
		}
		setReload(true);
		//回到listView首
		listView.setSelectionFromTop(0, 0);

		pullToRefreshListView.doPullRefreshing(false, 500);
	}
}
