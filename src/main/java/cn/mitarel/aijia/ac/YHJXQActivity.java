/*
 * Opens the page whose address and title arrive as the intent extras "url" and "title" in a
 * full-screen WebView. JavaScript, DOM storage and zooming are on, and every link the page follows
 * loads inside the same view.
 */
package cn.mitarel.aijia.ac;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.mitarel.aijia.R;
import cn.mitarel.aijia.base.BaseActivity;

public class YHJXQActivity extends BaseActivity {

	private String contentUrl;
	private String title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title is read before setContentView because the base class's setContentView takes it
		// as the screen title.
		Bundle bundle = getIntent().getExtras();
		title = bundle.getString("title");
		contentUrl = bundle.getString("url");
		
		setContentView(R.layout.ac_found_listbiao, title, null);

		WebView wv = (WebView) findViewById(R.id.wv);
		WebSettings webSettings = wv.getSettings();

		webSettings.setJavaScriptEnabled(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setDisplayZoomControls(true);

		// The database path uses this app-private directory.
		String dir = this.getApplicationContext().getDir("database", MODE_PRIVATE)
				.getPath();
		// Starts the page at 120 percent scale.
		wv.setInitialScale(120);

		webSettings.setDatabasePath(dir);

		webSettings.setDomStorageEnabled(true);
		webSettings.setSupportZoom(true);

		wv.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				// Loading the URL here and returning true keeps navigation inside this WebView
				// instead of handing it to another app.
				view.loadUrl(url);
				return true;
			}

		});

		wv.loadUrl(contentUrl);

	}

}
