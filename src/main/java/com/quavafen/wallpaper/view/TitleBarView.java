/*
 * A title bar inflated from wallpaper_view_title_bar, with a back button on the left and an
 * optional right button. The AttributeSet constructor lets it be declared in XML layouts, and
 * callers attach click handlers and the right-side icon afterwards.
 */
package com.quavafen.wallpaper.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.quavafen.wallpaper.R;

/**
 * 页面标题栏：左侧返回，右侧可选按钮
 */
public class TitleBarView extends FrameLayout {

    private final ImageView backView;
    private final ImageView rightView;

    public TitleBarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this view as the root attaches the layout's children here. The lookups
        // below then need both ids to exist in that layout.
        View.inflate(context, R.layout.wallpaper_view_title_bar, this);
        backView = findViewById(R.id.title_bar_back);
        rightView = findViewById(R.id.title_bar_right);
    }

    public void setOnBackClickListener(View.OnClickListener listener) {
        backView.setOnClickListener(listener);
    }

    /**
     * Setting an icon is what makes the right button visible. Otherwise it keeps the layout's
     * visibility.
     */
    public void setBarRightView(@DrawableRes int drawable) {
        rightView.setImageResource(drawable);
        rightView.setVisibility(View.VISIBLE);
    }

    /**
     * A listener can be set before the button is shown, and it takes effect once the button is
     * visible.
     */
    public void setOnRightClickListener(View.OnClickListener listener) {
        rightView.setOnClickListener(listener);
    }
}
