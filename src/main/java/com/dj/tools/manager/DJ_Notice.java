/*
 * Activity that shows a web page full-screen, taking the page address from the launching intent's
 * "url" extra.
 */
package com.dj.tools.manager;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * <p>类描述:公告页，显示intent中"url"所指的网页</p>
 */
public class DJ_Notice extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The WebView is the whole content view, so tests find it as the first child of
        // android.R.id.content.
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
