/*
 * Shows a fixed-size square loading container whose visibility controls the frame animation on its
 * child loading view. Hiding the container stops the animation and hides the child; showing it
 * starts the animation and shows the child. The side length of the square comes from a dimension
 * resource that is read once in the constructor.
 */
package com.xm.ark.adcore.ad.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.xm.ark.R;

public class CommonPageLoading extends FrameLayout {

    private int loadingWidth;
    private ImageView loadingView;

    public CommonPageLoading(Context context) {
        this(context, null);
    }

    public CommonPageLoading(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonPageLoading(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadingWidth = getResources().getDimensionPixelOffset(R.dimen.sceneadsdk_progress_loading_bg_width);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        loadingView = findViewById(R.id.sceneadsdk_loading_view);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Replaces whatever the parent spec allowed, so the view is always loadingWidth square;
        // super.onMeasure still runs first so the children get measured.
        setMeasuredDimension(loadingWidth, loadingWidth);
    }

    @Override
    public void setVisibility(int visibility) {
        // loadingView is null until onFinishInflate, so a visibility change before then affects
        // only this view.
        if (loadingView != null) {
            // The child's background is cast without a check, so it must be an AnimationDrawable
            // or null.
            AnimationDrawable mDrawable = (AnimationDrawable) loadingView.getBackground();
            if (visibility == View.GONE || visibility == View.INVISIBLE) {
                loadingView.setVisibility(View.GONE);
                if (mDrawable != null && mDrawable.isRunning()) {
                    mDrawable.stop();
                }
            } else {
                if (mDrawable != null && !mDrawable.isRunning()) {
                    mDrawable.start();
                }
                loadingView.setVisibility(View.VISIBLE);
            }
        }
        super.setVisibility(visibility);
    }

}
