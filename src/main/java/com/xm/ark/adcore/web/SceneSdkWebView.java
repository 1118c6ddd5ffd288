package com.xm.ark.adcore.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.xm.ark.base.common.ad.SceneAdPath;

/**
 * The SDK's web page view: loads its pages in itself, with JavaScript, and knows the ad path it was opened
 * with.
 */
public class SceneSdkWebView extends WebView {

    private SceneAdPath adPath;
    private boolean clearHistoryOnLoad;

    public SceneSdkWebView(Context context) {
        this(context, null);
    }

    public SceneSdkWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void initWebViewInterface() {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (clearHistoryOnLoad) {
                    clearHistoryOnLoad = false;
                    view.clearHistory();
                }
            }
        });
    }

    public void setAdPath(SceneAdPath adPath) {
        this.adPath = adPath;
    }

    /** Loads the url; with clearHistory the pages before it leave the back history. */
    public void loadWebUrl(String url, boolean clearHistory) {
        clearHistoryOnLoad = clearHistory;
        loadUrl(url);
    }

    /** Goes back in the page history; false when there is none. */
    public boolean onBackPress() {
        if (canGoBack()) {
            goBack();
            return true;
        }
        return false;
    }
}
