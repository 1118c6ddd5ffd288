/*
 * Builds its view as a bare WebView and loads the url from the fragment's arguments when one is
 * present.
 */
package com.quavafen.stepaward.business.web;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obraren.step_obraren.StringDecoder;
import com.quavafen.stepaward.base.fragment.BaseFragment;

/**
 * 网页标签：加载 MainPresenter 放入参数的 url
 */
public class SceneSdkWebFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        WebView webView = new WebView(inflater.getContext());
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser app.
        webView.setWebViewClient(new WebViewClient());
        Bundle arguments = getArguments();
        // Missing arguments give a null url; otherwise the url is read under the key passed
        // through StringDecoder.decode.
        String url = arguments == null ? null : arguments.getString(StringDecoder.decode(""));
        // A null or empty url leaves the WebView blank.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
        return webView;
    }
}
