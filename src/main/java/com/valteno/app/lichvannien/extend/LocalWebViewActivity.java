/*
 * Shows a local HTML page from the app's assets in a WebView under a title bar, with a banner ad
 * when the ad manager provides one; the title and page path come from the starting Intent, and
 * onDestroy tears down the banner and the WebView.
 */
package com.valteno.app.lichvannien.extend;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.StringUtils;

import com.valteno.app.lichvannien.BaseActivity;
import com.valteno.app.lichvannien.R;
import com.valteno.app.lichvannien.analytics.AnalyticsLogger;
import com.valteno.app.lichvannien.analytics.Screen;
import com.valteno.app.lichvannien.chrometab.ChromeTabHelper;
import com.valteno.utils.ads.AdManager;
import com.valteno.utils.ads.BannerAdController;

/**
 * 
 * Hien thi noi dung HTML tu assets folder
 */
public class LocalWebViewActivity extends BaseActivity
{
	private WebView webView;
	private BannerAdController adsBanner; 

	@Override
	public boolean handleBackKey(int key, KeyEvent event)
	{
		exitActivitySafely();
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview_local);
		AnalyticsLogger.logScreen(Screen.LocalWebView);
		
		Intent intent = getIntent();
		String title = intent.getStringExtra("title");
		// A missing or empty title falls back to Văn khấn.
		if (StringUtils.isEmpty(title)) title = "Văn khấn";
		((TextView) findViewById(R.id.webview_tv_title)).setText(title);
		
		// html_url is a path relative to the assets folder, appended to the asset URL prefix.
		String urlToLoad = "file:///android_asset/" + intent.getStringExtra("html_url");
		webView = (WebView) findViewById(R.id.activity_webview_local_webview);
		
		ChromeTabHelper.configureWebView(webView);
		webView.setScrollbarFadingEnabled(false);
		// 0 is a fully transparent color, letting the layout behind show through the page.
		webView.setBackgroundColor(0);
		webView.loadUrl(urlToLoad);
		
		// Add banner if possible
	    adsBanner = AdManager.getInstance().createBanner(this, (RelativeLayout) findViewById(R.id.webview_ads_frame));
	}
	
	@Override
	protected void onDestroy() {
		// The banner is stopped and the WebView cleared and destroyed before super.onDestroy runs.
		if (adsBanner != null)
			adsBanner.onStop();
		
		if (webView != null) {
			webView.clearCache(true);
			webView.destroyDrawingCache();
			webView.destroy();
		}
		super.onDestroy();
	}
}
