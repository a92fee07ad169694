package com.elvatra.petk.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.elvatra.mall.utils.WebViewUtils;
import com.elvatra.petk.R;
import com.elvatra.petk.base.BaseActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * Shows the page of the "url" extra under the title bar, with the "title" extra as its title.
 */
@ContentView(R.layout.activity_webview)
public class WebViewActivity extends BaseActivity {
    @ViewInject(R.id.mWebView)
    WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
        WebViewUtils.setWebSettings(mWebView);
        mWebView.loadUrl(getIntent().getStringExtra("url"));
    }
}
