/*
 * Runnable that passes its web view and the config's inject value to the injector; the value is
 * read from the config when run, not at construction.
 */
package com.bytedance.applog;

import android.webkit.WebView;

import unnamed.WebViewInjector;

public class WebViewInjectTask implements Runnable {

    public final SdkConfig config;
    public final WebView webView;

    public WebViewInjectTask(SdkConfig config, WebView webView) {
        this.config = config;
        this.webView = webView;
    }

    @Override
    public void run() {
        WebViewInjector.inject(webView, config.webViewInjectValue);
    }
}
