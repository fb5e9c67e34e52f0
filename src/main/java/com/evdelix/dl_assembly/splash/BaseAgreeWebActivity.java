/*
 * Shows the URL passed in the URL_ACTION_KEY extra in a WebView, with no cache and with JavaScript
 * on; the back image finishes the activity.
 */
package com.evdelix.dl_assembly.splash;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.xing.protect.NativeUtil;

import com.evdelix.dl_assembly.AgentResUtils;

public class BaseAgreeWebActivity extends Activity {
    /**
     * Key of the string extra that carries the page URL.
     */
    protected static final String URL_ACTION_KEY = "url_action_key";
    private String mUrl;
    private WebView mWebView;

    static {
        NativeUtil.classesInit0(10);
    }

    private void initWebView() {
        // Needs the layout set first; onCreate calls this after setContentView and after reading
        // mUrl, which it loads.
        mWebView = findViewById(AgentResUtils.getViewId(this, "agree_webview"));
        mWebView.setWebChromeClient(new WebChromeClient());
        // Agreement pages are always fetched fresh. JavaScript is enabled for them.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.loadUrl(mUrl);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AgentResUtils.getLayoutId(this, "dl_activity_agree_web"));
        mUrl = getIntent().getStringExtra(URL_ACTION_KEY);
        initWebView();
        // FinishClickListener keeps this activity and finishes it on tap.
        findViewById(AgentResUtils.getViewId(this, "dl_agent_image_back")).setOnClickListener(new FinishClickListener(this));
    }
}
