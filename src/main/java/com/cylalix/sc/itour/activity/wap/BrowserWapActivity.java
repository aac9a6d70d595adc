/*
 * In-app browser: loads the page given by the WAPURL extra with JavaScript on and titles the
 * screen with the WAPTITLE extra.
 */
package com.cylalix.sc.itour.activity.wap;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cylalix.sc.itour.R;
import com.cylalix.sc.itour.activity.BaseActivity;

/**
 * 内置浏览器：显示WAPURL页面，标题为WAPTITLE
 */
public class BrowserWapActivity extends BaseActivity implements View.OnClickListener {

	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_wap);
		((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("WAPTITLE"));
		ImageButton leftBtn = (ImageButton) findViewById(R.id.leftBtn);
		leftBtn.setOnClickListener(this);
		webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
		// another app.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getIntent().getStringExtra("WAPURL"));
	}

	@Override
	public void onClick(View v) {
		// The back button steps back through the WebView history first and closes the screen only
		// when no history is left.
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			finish();
		}
	}
}
