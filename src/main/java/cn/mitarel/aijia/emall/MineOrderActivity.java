/*
 * Shows the user's orders in two tabs whose fragments are swapped into main_content. onCreate
 * reads the UID and token from App. A UID of -1 sends the user to LoginActivity and closes this
 * page. Otherwise it finds the views, sets up the tab switcher and attaches the back listener, in
 * that order. The goods tab is shown first and is the only tab rebuilt when a result comes back.
 */
package cn.mitarel.aijia.emall;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.mitarel.aijia.R;
import cn.mitarel.aijia.app.App;
import cn.mitarel.aijia.fragment.GoodsFragment;
import cn.mitarel.aijia.fragment.JiaoFeiFragment;
import cn.mitarel.aijia.login.LoginActivity;

/**
 * 我的订单
 */
public class MineOrderActivity extends FragmentActivity implements View.OnClickListener{
	private LinearLayout bt_back;
	
	private RadioGroup myTabRg;
	private RadioButton rbjiao_fei;
	private RadioButton rborder;

	private int id;
	private Fragment goods;
	private Fragment weizhang;
	private String uid;
	private String token;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.ac_mine_order);
		// The UID is an int; uid holds its text form only for the login check below.
		id = App.getInstance().getUID();
		token = App.getInstance().getToken();
		uid = String.valueOf(id);
		// String.valueOf(int) never returns null or an empty string, so only a UID of -1 opens
		// LoginActivity and closes this page instead of building it.
		if (uid == null || uid.length() == 0 || uid.equals("-1")) {
			Intent i = new Intent();
			i.setClass(getApplicationContext(), LoginActivity.class);
			startActivity(i);
			finish();
		} else {
			// initView must run before setViewListeners, since bt_back stays null until it is
			// looked up here.
			initView();
			setMine();
			setViewListeners();
		}
	}
	private void setViewListeners() {
		bt_back.setOnClickListener(this);
	}

	private void initView() {
		bt_back = (LinearLayout) this.findViewById(R.id.bt_back);
	}

	/**
	 * 订单分类切换
	 */
	private void setMine() {
		// The goods fragment is committed before the listener is attached, so it shows even though
		// no radio change has fired yet.
		goods = new GoodsFragment();
		getSupportFragmentManager().beginTransaction().replace(R.id.main_content, goods).commit();
		myTabRg = (RadioGroup) this.findViewById(R.id.tab_menu);
		myTabRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkId) {
				// Each check builds a new fragment instance, so going back to a tab starts that
				// tab from scratch instead of restoring the earlier instance.
				switch (checkId) {
					case R.id.rborder:
						goods = new GoodsFragment();
						getSupportFragmentManager().beginTransaction().replace(R.id.main_content, goods).commit();
						break;
					case R.id.rbjiao_fei:
						weizhang = new JiaoFeiFragment();
						getSupportFragmentManager().beginTransaction().replace(R.id.main_content, weizhang).commit();
						break;
					default:
						break;
				}
			}
		});
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_back:
			finish();
			break;

		default:
			break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request 113 with result 114 reloads the goods tab, using a fresh fragment; any
		// other result leaves the current tab as it is.
		if (requestCode == 113 && resultCode == 114) {
			goods = new GoodsFragment();
			getSupportFragmentManager().beginTransaction().replace(R.id.main_content, goods).commit();
		}
	}
}
