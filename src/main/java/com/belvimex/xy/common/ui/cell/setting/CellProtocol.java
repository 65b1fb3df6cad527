/*
 * Activity that shows the user agreement page in a WebView under a fixed title, with a progress
 * bar that tracks loading and hides at 100. JavaScript is enabled, pages fall back to GBK text
 * encoding, and followed links open inside the same view.
 */
package com.belvimex.xy.common.ui.cell.setting;

import android.os.Bundle;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.belvimex.xy.common.R;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.helper.TitleBarHelper;

public class CellProtocol extends CellXiaojingBase {
	WebView protocolView;
	ProgressBar progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cell_protocol);

		TitleBarHelper.setupTitleWithRightText(this, "用户协议", null, null);

		protocolView = (WebView) findViewById(R.id.protocol_mapview_id);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		progressBar.setMax(100);

		WebSettings localWebSettings = protocolView.getSettings();
		localWebSettings.setJavaScriptEnabled(true);
		localWebSettings.setDefaultTextEncodingName("GBK");

		// Keeps each followed link inside this WebView rather than opening it in an outside app.
		protocolView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView webView,
					String str){
				webView.loadUrl(str);
				return false;
			}

		});
		protocolView.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onJsAlert(WebView webView, String url,
					String message, JsResult result){
				return super.onJsAlert(webView, url, message, result);
			}
		});

		// Replaces the chrome client set just above, since a WebView keeps only one; this one
		// drives the progress bar.
		protocolView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress){
				// Made visible on every update, so a later page load shows the bar again after it
				// was hidden at 100.
				progressBar.setVisibility(View.VISIBLE);
				progressBar.setProgress(newProgress);
				if (newProgress == 100) {
					progressBar.setVisibility(View.GONE);
				}
				super.onProgressChanged(view, newProgress);

			}
		});

		// The address is built only from fixed parts, so the same page loads each time the screen
		// opens.
		String url = "https://api.rehab-portal.example/xy/index.php" + "?" + "m=portal&" + "c=protocol&" + "a=run";

		protocolView.loadUrl(url);

	}

}
