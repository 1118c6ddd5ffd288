/*
 * Provides a pull-to-refresh layout that finds its web view child, id swipe_target, after
 * inflation and hands it to callers typed as any WebView subclass.
 */
package com.xm.ark.adcore.ad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xm.ark.R;

public class CommonPullToRefreshWebView extends SmartRefreshLayout {

    private ObservableWebView webView;

    public CommonPullToRefreshWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void findWebView() {
        webView = findViewById(R.id.swipe_target);
    }

    /**
     * The cast is unchecked, so asking for a type the child is not fails only where the result is
     * used; before inflation finishes this returns null.
     */
    public <T extends WebView> T getRefreshableView() {
        return (T) webView;

    }

    public void stopRefreshing() {
        // Ends the refresh and reports it as successful.
        finishRefresh(true);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        findWebView();
    }
}
