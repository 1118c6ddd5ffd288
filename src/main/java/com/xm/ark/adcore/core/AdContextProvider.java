package com.xm.ark.adcore.core;

import android.content.Context;

/**
 * 广告 SDK 的上下文入口（广告加载核心所有；此处只有主页广告标签用到的 openAdTab）
 */
public class AdContextProvider {

    /** 打开广告标签：style 为标签的广告样式；广告加载核心接入前不展示广告 */
    public static void openAdTab(Context context, String style) {
    }
}
