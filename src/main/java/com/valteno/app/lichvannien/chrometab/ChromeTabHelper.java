package com.valteno.app.lichvannien.chrometab;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.browser.customtabs.CustomTabsIntent;

/**
 * Opens web pages in a Chrome custom tab (or the browser where there is none), and sets up the
 * app's own web views so that their outside links go there too.
 */
public final class ChromeTabHelper {

    public static void openUrl(Context context, String url) {
        CustomTabsIntent tabsIntent = new CustomTabsIntent.Builder()
                .setShowTitle(true)
                .build();
        if (!(context instanceof Activity)) {
            tabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        tabsIntent.launchUrl(context, Uri.parse(url));
    }

    /**
     * JavaScript and DOM storage on for the app's pages; http and https links open in a tab.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public static void configureWebView(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return openOutside(view, request.getUrl().toString());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return openOutside(view, url);
            }
        });
    }

    private static boolean openOutside(WebView view, String url) {
        if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
            openUrl(view.getContext(), url);
            return true;
        }
        return false;
    }
}
