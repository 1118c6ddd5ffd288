/*
 * Custom View for the click-pick game screen; it adds no drawing or touch handling of its own.
 */
package com.quavafen.stepaward.module.fake.clickpick;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 点击拾取游戏的画面
 */
public class PickView extends View {

    public PickView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
