package com.quavafen.stepaward.module.dialog.autoOpenAd;

import android.os.Bundle;

import com.quavafen.stepaward.base.activity.BaseActivity;

/**
 * 自动打开的广告弹窗：展示一条广告，广告关闭时关闭
 */
public class AutoOpenAdDialogActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    void onAdClosed() {
        finish();
    }
}
