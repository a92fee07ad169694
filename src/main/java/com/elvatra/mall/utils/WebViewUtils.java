package com.elvatra.mall.utils;

import android.content.Context;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * @help WebView 的扩展辅助类
 */

public class WebViewUtils {

    public static void setWebSettings(WebView webView) {
        WebSettings webseting = webView.getSettings();
        webseting.setDomStorageEnabled(true);
        // 1024 * 1024 * 8 is 8,388,608 bytes.
        webseting.setAppCacheMaxSize(1024 * 1024 * 8);// 设置缓冲大小，我们设的是8M
        // getDir creates the directory if it is absent, under the app's private data, with an
        // "app_" prefix on the name.
        String appCacheDir = webView.getContext().getApplicationContext().getDir("cache",
                Context.MODE_PRIVATE).getPath();
        webseting.setAppCachePath(appCacheDir);
        webseting.setDefaultTextEncodingName("UTF-8");
        webseting.setAllowFileAccess(true);
        webseting.setAppCacheEnabled(true);
        webseting.setCacheMode(WebSettings.LOAD_DEFAULT);
        webseting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webseting.setDomStorageEnabled(true);
        // 是否启用javaScript
        webseting.setJavaScriptEnabled(true);
        // 可以放大缩小文档
        webseting.setSupportZoom(true);
        webseting.setUseWideViewPort(true);
        // Together with the wide viewport, this zooms out so the full page width fits the view.
        webseting.setLoadWithOverviewMode(true);

        // Returning true keeps every link inside this WebView instead of handing it to another
        // app. Only http and https links are loaded; a link of any other scheme, a local file
        // among them, is dropped.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 在当前的webview中跳转到新的url
                if (URLUtil.isNetworkUrl(url)) {
                    view.loadUrl(url);
                }
                return true;
            }
        });
    }
}
