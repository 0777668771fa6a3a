/*
 * Shows system messages and guard messages as two pull-to-refresh lists on one screen, and two
 * buttons switch between them so only one list is visible at a time. Each list is backed by a list
 * field that its adapter receives in initView, so the fetch methods append server items into that
 * same list, sort it newest-first and notify the adapter. The page counters are shared between the
 * pull listeners and the fetch callbacks: pull-down resets a counter to 1 and clears the list,
 * pull-up increments it, and a failed request rolls it back. initView must run before addListener
 * and onStart, because both use the views and adapters it creates.
 */
package cn.mitarel.aijia.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import cn.mitarel.aijia.MainActivity;
import cn.mitarel.aijia.R;
import cn.mitarel.aijia.adapter.GuardMessageListAdapter;
import cn.mitarel.aijia.adapter.SystemMessageListAdapter;
import cn.mitarel.aijia.app.App;
import cn.mitarel.aijia.entity.GuardMessageRequestParams;
import cn.mitarel.aijia.entity.SystemMessageRequestParams;
import cn.mitarel.aijia.entity.res.GuardMessageResponse;
import cn.mitarel.aijia.entity.res.GuardNews;
import cn.mitarel.aijia.entity.res.SysNew;
import cn.mitarel.aijia.entity.res.SystemMessageResponse;
import cn.mitarel.aijia.login.LoginActivity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.x;

public class MessageFragment extends Fragment {
	private Button systemMessage;
	private Button guardMessage;
	private PullToRefreshListView systemMessageList;
	private PullToRefreshListView guardMessageList;
	private SystemMessageListAdapter sysMessageadapter;
	private GuardMessageListAdapter guardMessageAdapter;
	/**
	 * Handed to SystemMessageListAdapter in initView, so it is always cleared and refilled in
	 * place; assigning a new list would leave the adapter showing the old one.
	 */
	private List<SysNew> sysNews = new ArrayList<>();
	private List<GuardNews> guardNews = new ArrayList<>();
	/**
	 * Holds the Readed flag of the last guard item received; on first creation it is still null
	 * when initView passes it to GuardMessageListAdapter, because no response has arrived yet.
	 */
	private Boolean sReaded;

	View view;
	Context context;
	/**
	 * Pages are numbered from 1, and each request asks for six items of the current page.
	 */
	private int sysPage = 1;
	private int guardPage = 1;// 分页请求
	/**
	 * A UID of -1 or a null Token means no logged-in user; every login check below tests exactly
	 * this pair.
	 */
	private int UID;
	private String Token;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Exceptions from inflating, from the MainActivity cast or from postxx are caught and
		// ignored, and whatever view was assigned is returned.
		try {

			view = View.inflate(getActivity(), R.layout.message_fragment, null);
			initView();

			View xhd2 = view.findViewById(R.id.xhd2);
			MainActivity activity = (MainActivity) getActivity();
			// This is the same MainActivity call that updateRedDot makes.
			activity.postxx();

			// The xhd2 view is hidden when App reports a Readed value of 0 and shown for any other
			// value.
			if (App.getInstance().getReaded() == 0) {
				xhd2.setVisibility(View.INVISIBLE);
			} else {
				xhd2.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
		}
		return view;
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		UID = App.getInstance().getUID();// 获取用户的成员信息和Token
		Token = App.getInstance().getToken();
		// With no user, LoginActivity opens; onStart re-reads UID and Token, so the lists load
		// with the new credentials on return.
		if (UID == -1 || Token == null) {
			Intent toLogin = new Intent();
			toLogin.setClass(getActivity(), LoginActivity.class);
			startActivity(toLogin);
		} else {
			// 两个列表都在 onStart 中加载
			systemMessageList.setVisibility(View.VISIBLE);
			// The system tab is the default, so its list starts visible and the guard list starts
			// hidden.
			guardMessageList.setVisibility(View.GONE);
		}

		addListener();

	}

	@Override
	public void onResume() {
		super.onResume();

	}

	// 隐藏后显示
	public void onHiddenChanged(boolean hidden) {// hidden 隐藏时为true，显示时false
		super.onHiddenChanged(hidden);
		// On becoming visible, both lists restart from page 1 with cleared data, so fresh pages
		// are not appended onto stale items.
		if (hidden == false) {
			sysPage = 1;
			guardPage = 1;
			sysNews.clear();
			guardNews.clear();
			getSysMessages();
			getGuardMessages();
			updateRedDot();
		}
	}

	public void onStart() {
		super.onStart();
		UID = App.getInstance().getUID();// 登录页返回后取新的用户信息
		Token = App.getInstance().getToken();
		sysPage = 1;
		guardPage = 1;
		sysNews.clear();
		guardNews.clear();
		// Notifying right after clearing empties the lists on screen before the asynchronous
		// responses arrive.
		sysMessageadapter.notifyDataSetChanged();
		guardMessageAdapter.notifyDataSetChanged();
		getSysMessages();
		getGuardMessages();
		updateRedDot();
	}

	private void getGuardMessages() {
		// Final so that the callbacks can read back the page this request asked for, even if
		// guardPage changes while the request is in flight.
		final GuardMessageRequestParams guardMessageRequestParams = new GuardMessageRequestParams();
		guardMessageRequestParams.Page = guardPage;
		guardMessageRequestParams.PageSize = 6;
		guardMessageRequestParams.UID = UID;
		guardMessageRequestParams.Token = Token;
		x.http().post(guardMessageRequestParams, new Callback.CommonCallback<GuardMessageResponse>() {

			@Override
			public void onCancelled(Callback.CancelledException cex) {

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				Log.e("GuardMessages+onError", ex + "");
				// Example: a pull-up moves guardPage from 2 to 3 and page 3 fails, so guardPage
				// returns to 2 and the next pull-up requests page 3 again.
				guardPage = guardMessageRequestParams.Page - 1;// 这一页没取到，再上拉时重取
			}

			@Override
			public void onFinished() {
				// onFinished runs after both success and error, so the refresh indicator always
				// stops.
				guardMessageList.onRefreshComplete();
			}

			@Override
			public void onSuccess(GuardMessageResponse guardMessageResponse) {// 请求成功后
				for (int i = 0; i < guardMessageResponse.Result.Items.length; i++) {
					GuardNews mguardNews = new GuardNews();
					mguardNews.Message = guardMessageResponse.Result.Items[i].Message;
					mguardNews.CreateTime = guardMessageResponse.Result.Items[i].CreateTime;
					mguardNews.Readed = guardMessageResponse.Result.Items[i].Readed;
					mguardNews.ID = guardMessageResponse.Result.Items[i].ID;

					guardNews.add(mguardNews);
					// Overwritten for each item, so after the loop it holds only the last item's
					// flag from this page.
					sReaded = mguardNews.Readed;
				}
				// The whole accumulated list is re-sorted, so an item from a later page moves
				// above earlier ones if its CreateTime compares as newer.
				if (!guardNews.isEmpty()) {// 按时间降序排列
					Collections.sort(guardNews, new Comparator<GuardNews>() {
						public int compare(GuardNews news1, GuardNews news2) {
							return news2.CreateTime.compareTo(news1.CreateTime);
						}
					});
				}
				guardMessageAdapter.notifyDataSetChanged();// 数据源改变
				guardMessageList.onRefreshComplete();

			}
		});
	}

	private void addListener() {
		systemMessage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				guardMessageList.setVisibility(View.GONE);
				systemMessageList.setVisibility(View.VISIBLE);
				// The list is switched before the login check, so the tab changes even when the
				// login screen opens.
				if (UID == -1 || Token == null) {
					Intent toLogin = new Intent();
					toLogin.setClass(getActivity(), LoginActivity.class);
					startActivity(toLogin);
				} else {
					sysPage = 1;
					sysNews.clear();
					sysMessageadapter.notifyDataSetChanged();
					getSysMessages();
				}
			}
		});
		guardMessage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				systemMessageList.setVisibility(View.GONE);
				guardMessageList.setVisibility(View.VISIBLE);
				// The red dot is refreshed on every switch to the guard tab. Unlike the system
				// button, guardPage is not reset here, so the request reuses the page left by the
				// last pull.
				updateRedDot();
				if (UID == -1 || Token == null) {
					Intent toLogin = new Intent();
					toLogin.setClass(getActivity(), LoginActivity.class);
					startActivity(toLogin);
				} else {
					guardNews.clear();
					guardMessageAdapter.notifyDataSetChanged();
					getGuardMessages();

				}
			}
		});
		systemMessageList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {// 滑动到顶部执行
				sysPage = 1;
				sysNews.clear();
				sysMessageadapter.notifyDataSetChanged();
				getSysMessages();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {// 滑动到底部执行
				// The next page is requested, and its items are appended to sysNews and re-sorted
				// rather than replacing it.
				sysPage++;
				getSysMessages();
			}
		});
		systemMessageList.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

			@Override
			public void onLastItemVisible() {

			}
		});

		guardMessageList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {// 滑动到顶部执行
				// A pull-down on the guard list also refreshes the red dot, matching the guard
				// button.
				updateRedDot();
				guardPage = 1;
				guardNews.clear();
				guardMessageAdapter.notifyDataSetChanged();
				getGuardMessages();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {// 滑动到底部执行
				guardPage++;
				getGuardMessages();
			}
		});
		guardMessageList.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

			@Override
			public void onLastItemVisible() {
			}
		});
	}

	/**
	 * Follows the same flow as getGuardMessages, but an error also shows a toast, and stopping the
	 * refresh indicator is left to onFinished alone.
	 */
	private void getSysMessages() {
		final SystemMessageRequestParams systemMessageRequestParams = new SystemMessageRequestParams();
		systemMessageRequestParams.Page = sysPage;
		systemMessageRequestParams.PageSize = 6;
		systemMessageRequestParams.UID = UID;
		systemMessageRequestParams.Token = Token;

		x.http().post(systemMessageRequestParams, new Callback.CommonCallback<SystemMessageResponse>() {

			@Override
			public void onCancelled(Callback.CancelledException cex) {

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				Toast.makeText(x.app(), ex.getMessage(), Toast.LENGTH_LONG).show();
				Log.i("SYS__onError", ex + "");
				// A failed page is retried by the next pull-up, as in getGuardMessages; a failed
				// page 1 leaves sysPage at 0 until a pull-down or reload resets it.
				sysPage = systemMessageRequestParams.Page - 1;// 这一页没取到，再上拉时重取
			}

			@Override
			public void onFinished() {
				systemMessageList.onRefreshComplete();
			}

			@Override
			public void onSuccess(SystemMessageResponse sysResponse) {// 请求成功后
				for (int i = 0; i < sysResponse.Result.Items.length; i++) {
					SysNew sysNew = new SysNew();
					sysNew.Message = sysResponse.Result.Items[i].Message;
					sysNew.CreateTime = sysResponse.Result.Items[i].CreateTime;
					sysNew.Readed = sysResponse.Result.Items[i].Readed;
					sysNew.ID = sysResponse.Result.Items[i].ID;
					sysNews.add(sysNew);
				}
				if (!sysNews.isEmpty()) {// 按时间降序排列
					Collections.sort(sysNews, new Comparator<SysNew>() {
						public int compare(SysNew news1, SysNew news2) {
							return news2.CreateTime.compareTo(news1.CreateTime);
						}
					});
				}
				sysMessageadapter.notifyDataSetChanged();// 数据源改变
			}

		});

	}

	private void initView() {
		systemMessage = (Button) view.findViewById(R.id.xitongxiaoxi);
		guardMessage = (Button) view.findViewById(R.id.shouweixiaoxi);
		systemMessageList = (PullToRefreshListView) view.findViewById(R.id.lv1);
		guardMessageList = (PullToRefreshListView) view.findViewById(R.id.lv2);
		// 去掉ListView的分割线，系统消息
		systemMessageList.getRefreshableView().setDivider(null);
		systemMessageList.getRefreshableView().setDividerHeight(30);
		systemMessageList.getRefreshableView().setSelector(android.R.color.transparent);
		systemMessageList.setMode(PullToRefreshBase.Mode.BOTH); // 设置刷新模式为上拉 下拉同时出现
		// adapter
		sysMessageadapter = new SystemMessageListAdapter(getActivity(), sysNews);
		systemMessageList.setAdapter(sysMessageadapter);
		// 守卫消息
		guardMessageList.getRefreshableView().setDivider(null);
		guardMessageList.getRefreshableView().setDividerHeight(30);
		guardMessageList.getRefreshableView().setSelector(android.R.color.transparent);
		guardMessageList.setMode(PullToRefreshBase.Mode.BOTH); // 设置刷新模式为上拉 下拉同时出现
		// sReaded is passed by value at this moment, so later changes to the field do not reach
		// this adapter.
		guardMessageAdapter = new GuardMessageListAdapter(getActivity(), guardNews, sReaded);
		guardMessageList.setAdapter(guardMessageAdapter);
	}

	/**
	 * Casts the host to MainActivity, so the fragment must be attached to a MainActivity when this
	 * runs.
	 */
	public void updateRedDot() {// 修改小红点
		MainActivity activity = (MainActivity) getActivity();
		activity.postxx();
	}

}
