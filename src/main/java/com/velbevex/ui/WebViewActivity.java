/*
 * Opens a web page inside the app. onCreate sets the title, enables JavaScript and keeps followed
 * links in the same WebView, then either loads the address from the intent or closes at once. The
 * back key walks back through the page history before it leaves the screen.
 */
package com.velbevex.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.velbevex.R;

/**
 * Shows a web page in the app: the extra "title" goes to the title bar and the extra "load_url"
 * is loaded. Without a usable URL it says so and closes.
 */
public class WebViewActivity extends Activity {
	private WebView webview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		TextView title_tv = (TextView) findViewById(R.id.title_tv);
		title_tv.setText(getIntent().getStringExtra("title"));
		findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		webview = (WebView) findViewById(R.id.webview);
		webview.getSettings().setJavaScriptEnabled(true);
		// 链接在本页面内打开
		webview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the URL here and returning true keeps a tapped link in this WebView
				// instead of handing it to another app.
				view.loadUrl(url);
				return true;
			}
		});

		// Server data can give no address, an empty one or the text "null".
		String url = getIntent().getStringExtra("load_url");
		if (url == null || url.trim().equals("") || url.equals("null")) {
			Toast.makeText(this, R.string.no_url, Toast.LENGTH_SHORT).show();
			// The return stops onCreate here, so nothing is loaded after finish().
			finish();
			return;
		}
		webview.loadUrl(url);
	}

	// 返回键先后退网页
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// With no page history, the key goes to the default handling, which leaves the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK && webview != null && webview.canGoBack()) {
			webview.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
