/*
 * Hosts a web view whose URL gets the current ad path's entrance and source added as two query
 * parameters. newInstance records the provider's current path and registers the fragment for later
 * path updates. A successful update that arrives before initData is only stored for initData to
 * use; one that arrives after initData reloads the page with the new path. setUrl must be called
 * before initData, which reads the URL. Lifecycle and visibility changes are passed to the web
 * view, and the listener is removed in onDestroy.
 */
package com.xm.ark.adcore.web;

import android.text.TextUtils;

import com.xm.ark.R;
import com.xm.ark.adcore.base.views.base.BaseFragment;
import com.xm.ark.adcore.utils.common.UrlParams;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.statistics.support.AdPathListener;
import com.xm.ark.statistics.support.AdPathProvider;
import com.obraren.step_obraren.StringDecoder;

import java.util.HashMap;
import java.util.Map;

public class SceneWebFragment extends BaseFragment implements AdPathListener {

    private SceneSdkWebView sceneWebView;

    private String url;

    private SceneAdPath adPath;

    private SceneAdPath defaultAdPath;

    /**
     * Registering here means onAdPathReady can fire before the view exists; the registration lasts
     * until onDestroy.
     */
    public static SceneWebFragment newInstance() {
        SceneWebFragment fragment = new SceneWebFragment();
        fragment.defaultAdPath = AdPathProvider.getInstance().getAdPath();
        AdPathProvider.getInstance().addListener(fragment);
        return fragment;
    }

    /**
     * An empty or null URL is returned unchanged; a null path becomes an empty SceneAdPath, so
     * both parameters are still added, taking that object's values.
     */
    private String buildUrl(String url, SceneAdPath adPath) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        if (adPath == null) {
            adPath = new SceneAdPath();
        }

        Map<String, String> params = new HashMap<>();
        params.put(StringDecoder.decode(""), adPath.getActivityEntrance());
        params.put(StringDecoder.decode(""), adPath.getActivitySource());
        return UrlParams.appendParams(url, params);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.sceneadsdk_sign_fuli_fragment;
    }

    @Override
    protected void initData() {
        if (sceneWebView != null) {
            sceneWebView.initWebViewInterface();

            // A path delivered before init takes priority over the snapshot taken at creation.
            SceneAdPath ad = adPath != null ? adPath : defaultAdPath;

            sceneWebView.setAdPath(ad);

            // 组装 url
            String url = buildUrl(this.url, ad);

            // 加载 url
            sceneWebView.loadWebUrl(url, true);
        }
    }

    @Override
    protected void initView() {
        sceneWebView = findViewById(R.id.sign_fuli_webview);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void onAdPathReady(SceneAdPath adPath, boolean succ) {
        String msg = StringDecoder.decode("") + succ + StringDecoder.decode("") + (adPath != null ? adPath.toString() : "");

        if (!succ) {
            StringDecoder.decode("");
            return;
        }

        // Before initData the path is only stored, and initData loads the page with it.
        if (!mIsInitData) {
            // 父类还没有 initData
            StringDecoder.decode("");
            this.adPath = adPath;
            return;
        }

        StringDecoder.decode("");
        // initData has already loaded once, so this reloads the page with the new path.
        sceneWebView.setAdPath(adPath);

        // 组装 url
        String url = buildUrl(this.url, adPath);

        // 加载 url
        sceneWebView.loadWebUrl(url, true);
    }

    @Override
    public boolean onBackPressed() {
        if (sceneWebView != null) {
            return sceneWebView.onBackPress();
        }

        return super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this, the provider could call back into a destroyed fragment whose web view is
        // null.
        AdPathProvider.getInstance().removeListener(this);
        if (sceneWebView != null) {
            sceneWebView.destroy();
            sceneWebView = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (sceneWebView != null) {
            sceneWebView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a visible page resumes, so hidden fragments stay paused.
        if (getUserVisibleHint() && sceneWebView != null) {
            sceneWebView.onResume();
        }
    }

    /**
     * 可见性变化时同步恢复或暂停 WebView
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Changes before initData are ignored, and onResume covers the later state.
        if (mIsInitData && sceneWebView != null) {
            if (isVisibleToUser) {
                sceneWebView.onResume();
            } else {
                sceneWebView.onPause();
            }
        }
    }
}
