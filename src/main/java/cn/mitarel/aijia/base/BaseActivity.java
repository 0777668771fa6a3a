/*
 * Base for the app's screens. onCreate runs xUtils view injection, and setContentView nests a page
 * layout under a shared title bar whose back button finishes the screen. initTitle wires the other
 * title bar used by screens that declare their layout through annotations. showdialog and dismiss
 * share one lazily created loading dialog.
 */
package cn.mitarel.aijia.base;

import org.xutils.x;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;
import cn.mitarel.aijia.R;

/**
 * 页面基类：标题栏（返回、标题、右侧文字）、加载框、xUtils 注解注入
 */
public class BaseActivity extends Activity {

	private Dialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection runs after super.onCreate, so annotated views and handlers are bound before
		// the subclass's own code.
		x.view().inject(this);
	}

	/**
	 * 在 ac_base 的标题栏下放入页面布局
	 * @param rightText 右侧文字，为 null 时不显示
	 */
	public void setContentView(int layoutResID, String title, String rightText) {
		// The shell layout is set first, so the page layout can be inflated into its ll_content1
		// container and the title views can be found.
		super.setContentView(R.layout.ac_base);
		LinearLayout content = (LinearLayout) findViewById(R.id.ll_content1);
		// attachToRoot is true, so the page's views join the hierarchy immediately and a subclass
		// can call findViewById right after this method.
		LayoutInflater.from(this).inflate(layoutResID, content, true);
		((TextView) findViewById(R.id.tv_title)).setText(title);
		TextView tv_right = (TextView) findViewById(R.id.tv_right);
		if (rightText != null) {
			tv_right.setText(rightText);
			tv_right.setVisibility(View.VISIBLE);
		} else {
			tv_right.setVisibility(View.GONE);
		}
		findViewById(R.id.bt_back).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/** @ContentView 页面的标题栏（include 的 order_title_top） */
	public void initTitle(String title, int tag) {
		((TextView) findViewById(R.id.title_center)).setText(title);
		findViewById(R.id.title_left).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Passes only title and tag on to the two-argument overload.
	 */
	public void initTitle(String title, int tag, int cid, String cname) {
		initTitle(title, tag);
	}

	/** 显示加载框 */
	public void showdialog() {
		// One dialog per activity is created on first use and reused for later calls.
		if (dialog == null) {
			dialog = new Dialog(this);
			dialog.setContentView(R.layout.progress_dialog);
			// Not cancelable, so the user can't dismiss it by hand; the caller must call dismiss
			// when the work ends.
			dialog.setCancelable(false);
		}
		dialog.show();
	}

	public void dismiss() {
		// Safe to call when the dialog was never created or is already hidden.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
