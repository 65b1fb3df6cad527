/*
 * Activity that shows a web page in a WebView under a title bar, with a progress bar that tracks
 * page loading. The title comes from the "title" intent extra and falls back to a default heading.
 * JavaScript is enabled, links load in the same view, and the back key closes the activity.
 */
package com.belvimex.xy.common.ui.cell.news;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.belvimex.plugin.engine.util.CheckUtil;
import com.belvimex.xy.common.R;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.helper.TitleBarHelper;

public class CellNewsDetail extends CellXiaojingBase {
	WebView webView;
	ProgressBar progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cell_news_detail);
		Intent intent = getIntent();
		intent.getIntExtra("ID", 0);
		String title = intent.getStringExtra("title");
		// A title that CheckUtil does not treat as non-blank is replaced with the default heading,
		// so the title bar never gets a missing title.
		if (!CheckUtil.isNotBlank(title)) {
			title = "详情";
		}
		TitleBarHelper.setupTitleWithRightText(this, title, "", null);

		webView = (WebView) findViewById(R.id.news_webview);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		progressBar.setMax(100);

		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		// Used to decode pages that do not declare their own character set.
		webSettings.setDefaultTextEncodingName("GBK");
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView webView,
					String str){
				// Loads each followed link in this WebView instead of handing it to an outside
				// app.
				webView.loadUrl(str);
				return false;
			}
		});

		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onJsAlert(WebView webView, String url,
					String message, JsResult result){
				return super.onJsAlert(webView, url, message, result);
			}
		});

		// A WebView holds one chrome client, so this call replaces the one set just above; only
		// this client's callbacks run.
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress){
				// Shown again on every update, so a new page load brings the bar back after it was
				// hidden at 100.
				progressBar.setVisibility(View.VISIBLE);
				progressBar.setProgress(newProgress);
				if (newProgress == 100) {
					progressBar.setVisibility(View.GONE);
				}
				super.onProgressChanged(view, newProgress);

			}
		});

	
		// The query carries a fixed rp_id, so this screen loads the same record whatever the
		// intent holds.
		String json = "https://api.rehab-portal.example/xy/index.php" + "?m=app&app=app"+ "&c=rehabilitationpath&a=fetchrpinspectionitembyrpid&rp_id=107";
		webView.loadUrl(json);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		// Back closes the activity outright and the event still goes to super; nothing here steps
		// back through the WebView's history.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

}
