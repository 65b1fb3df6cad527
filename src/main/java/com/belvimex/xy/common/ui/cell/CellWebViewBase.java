/*
 * Shows a web page inside this activity. onCreate reads the url and title from the launching
 * intent, sets up the title bar, and turns on JavaScript with GBK as the default text encoding. It
 * then loads the url with the headers of a request built by RequestFactory.newAuthRequest(). A
 * progress bar follows loading progress, and the back key closes the screen.
 */
package com.belvimex.xy.common.ui.cell;

import android.annotation.SuppressLint;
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

import com.belvimex.plugin.engine.request.Header;
import com.belvimex.plugin.engine.util.CheckUtil;
import com.belvimex.xy.common.R;
import com.belvimex.xy.common.engine.account.RequestFactory;
import com.belvimex.xy.common.ui.helper.TitleBarHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unused")
public class CellWebViewBase extends CellXiaojingBase {
	public String url;
	public String title;
	ProgressBar progressBar;

	/**
	 * setContentView in onCreate takes the layout from this method, so a subclass can override it
	 * to use another layout with the same view ids.
	 */
	public int getLayoutId() {
		return R.layout.activity_cell_news_detail;
	}

	WebView webView;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutId());
		Intent intent = this.getIntent();
		url = intent.getStringExtra("url");
		title = intent.getStringExtra("title");
		// When the title extra fails CheckUtil.isNotBlank, a fixed default title is used instead.
		if(!CheckUtil.isNotBlank(title)) {
			title = "详情";
		}
		TitleBarHelper.setupTitleWithRightText(CellWebViewBase.this, title, "", null);
		webView = (WebView) findViewById(R.id.news_webview);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		// A maximum of 100 matches the 0 to 100 range that WebChromeClient.onProgressChanged
		// reports, so newProgress can be passed through unchanged.
		progressBar.setMax(100);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true); 
		settings.setDefaultTextEncodingName("GBK");
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// 重写此方法表明点击网页里面的链接还是在当前的WebView里跳转，不跳到浏览器那边
					view.loadUrl(url);
				return false;
			}

		});
		webView.setWebChromeClient(new WebChromeClient(){

			@Override
			public boolean onJsAlert(WebView view, String url, String message,
					JsResult result) {
				return super.onJsAlert(view, url, message, result);
			}

		});
		webView.setWebChromeClient(new WebChromeClient(){

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// The bar is shown again on every progress callback, so a later navigation brings
				// it back after an earlier load hid it at 100.
				progressBar.setVisibility(View.VISIBLE);
				progressBar.setProgress(newProgress);
				if (newProgress == 100) {
					progressBar.setVisibility(View.GONE);
				}
				super.onProgressChanged(view, newProgress);
			}
			
		});
		// WebView.loadUrl takes extra headers as a name-to-value Map, so each Header is copied
		// into one. If two headers share a name, the later one replaces the earlier.
		List<Header> headers = RequestFactory.newAuthRequest().getHeaders();
		Map<String,String> headerMap=new HashMap<String, String>();
		for (Header header : headers) {
			headerMap.put(header.getName(), header.getValue());
		}
		
		webView.loadUrl( url,headerMap);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
        // The back key finishes the activity, but the event is still passed to super, which in
        // CellXiaojingBase goes on to the platform handler.
        if(keyCode == KeyEvent.KEYCODE_BACK){
        	finish();
        }
        return super.onKeyDown(keyCode, event);
    }
	
}
