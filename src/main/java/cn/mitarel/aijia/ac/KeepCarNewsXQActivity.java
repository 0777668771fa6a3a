/*
 * Shows a car-care article in a WebView, loading the URL from the "ContentUrl" extra.
 */
package cn.mitarel.aijia.ac;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.mitarel.aijia.R;
import cn.mitarel.aijia.base.BaseActivity;

/**
 * @ClassName：KeepCarNewsXQActivity
 * @Description：养车宝典文章页，网址来自 extra "ContentUrl"
 */
public class KeepCarNewsXQActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_car_book_xq, getResources().getString(R.string.keep_car_news_xq_title), null);
		WebView wv = (WebView) findViewById(R.id.wv);
		// JavaScript is on so script-driven article pages can render.
		wv.getSettings().setJavaScriptEnabled(true);
		// 文章里的链接在本页面内打开
		wv.setWebViewClient(new WebViewClient());
		wv.loadUrl(getIntent().getStringExtra("ContentUrl"));
	}
}
