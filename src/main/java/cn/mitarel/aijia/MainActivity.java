/*
 * Hosts the five bottom tabs (home, discover, cart, messages, me) in one container and keeps the
 * unread-message dot in sync. The start tab comes from the launching intent, and again from
 * onNewIntent when the activity is reopened. select() creates each tab's fragment on its first
 * visit and afterwards only hides or shows it, so each tab keeps its state. postxx() asks the
 * server for the unread guard-message count, stores it in App and shows or hides the dot from it.
 */
package cn.mitarel.aijia;

import org.xutils.x;
import org.xutils.common.Callback;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import cn.mitarel.aijia.app.App;
import cn.mitarel.aijia.entity.GuardMessageRequestParams2;
import cn.mitarel.aijia.entity.res.AccountResponse;
import cn.mitarel.aijia.fragment.FoundFragment;
import cn.mitarel.aijia.fragment.IndexFragment;
import cn.mitarel.aijia.fragment.MeFragment;
import cn.mitarel.aijia.fragment.MessageFragment;
import cn.mitarel.aijia.fragment.ShoppingCartFragment;

/**
 * 主界面：首页、发现、购物车、消息、我的五个标签
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener {

	/**
	 * Tab order defines the index used everywhere: a button's position here is the index passed to
	 * select(), the slot in fragments and the case in create().
	 */
	private static final int[] TABS = { R.id.btn_main_fragment_rbIndex, R.id.btn_main_fragment_faxian,
			R.id.btn_main_fragment_shopping_cart, R.id.btn_main_fragment_xiaoxi, R.id.btn_main_fragment_me };
	/**
	 * Slots stay null until a tab is first selected, so a fragment is created at most once per
	 * slot.
	 */
	private Fragment[] fragments = new Fragment[TABS.length];
	/**
	 * -1 means no tab is shown yet, which lets the first select() skip the hide step.
	 */
	private int current = -1;
	private View xhd1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		xhd1 = findViewById(R.id.xhd1);
		for (int id : TABS) {
			findViewById(id).setOnClickListener(this);
		}
		// The first select() always runs with current at -1, so it only adds a fragment, even for
		// index 0.
		select(startTab(getIntent()));
		postxx();
	}

	/** 退出登录后重新打开主界面时，切到要求的标签 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent makes later getIntent() calls see this request rather than
		// the one the activity was first created with.
		setIntent(intent);
		select(startTab(intent));
	}

	/** 起始标签：position（字符串）或 selectedFragmentIndex（整数），默认首页 */
	private int startTab(Intent intent) {
		String position = intent.getStringExtra("position");
		if (position != null) {
			// The string extra wins over the integer one; "2", for example, opens the cart tab.
			return Integer.parseInt(position);
		}
		return intent.getIntExtra("selectedFragmentIndex", 0);
	}

	@Override
	public void onClick(View v) {
		// The loop compares the clicked view's id with each tab id, so a view that is not one of
		// the five buttons selects nothing.
		for (int i = 0; i < TABS.length; i++) {
			if (TABS[i] == v.getId()) {
				select(i);
			}
		}
	}

	/** 切换标签：首次选中时创建，之后隐藏/显示 */
	private void select(int index) {
		// Re-selecting the visible tab does nothing, so no transaction is committed and no
		// fragment is recreated.
		if (index == current) {
			return;
		}
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		if (current >= 0) {
			// The outgoing fragment is hidden, not removed, so its views and state survive until
			// the tab is shown again.
			ft.hide(fragments[current]);
			findViewById(TABS[current]).setSelected(false);
		}
		if (fragments[index] == null) {
			// create() maps 1 to 4 to their fragments, and any other index falls back to the home
			// fragment.
			fragments[index] = create(index);
			ft.add(R.id.fragment_container, fragments[index]);
		} else {
			ft.show(fragments[index]);
		}
		ft.commit();
		// Button highlight and current change together, right after the commit.
		findViewById(TABS[index]).setSelected(true);
		current = index;
	}

	private Fragment create(int index) {
		switch (index) {
		case 1:
			return new FoundFragment();
		case 2:
			return new ShoppingCartFragment();
		case 3:
			return new MessageFragment();
		case 4:
			return new MeFragment();
		default:
			return new IndexFragment();
		}
	}

	/** 修改小红点：向服务器取未读的守护消息数 */
	public void postxx() {
		// A UID of -1 is the logged-out case: the stored count is reset and the dot hidden without
		// a request.
		if (App.getInstance().getUID() == -1) {
			App.getInstance().setReaded(0);
			xhd1.setVisibility(View.INVISIBLE);
			return;
		}
		GuardMessageRequestParams2 params = new GuardMessageRequestParams2();
		params.UID = App.getInstance().getUID();
		params.Token = App.getInstance().getToken();
		x.http().post(params, new Callback.CommonCallback<AccountResponse>() {

			@Override
			public void onSuccess(AccountResponse result) {
				// Only StatusCode 1 updates the stored count; otherwise the count already in App
				// still decides the dot below.
				if (result.StatusCode == 1) {
					App.getInstance().setReaded(result.Result);
				}
				xhd1.setVisibility(App.getInstance().getReaded() == 0 ? View.INVISIBLE : View.VISIBLE);
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
			}

			@Override
			public void onCancelled(CancelledException cex) {
			}

			@Override
			public void onFinished() {
			}
		});
	}
}
