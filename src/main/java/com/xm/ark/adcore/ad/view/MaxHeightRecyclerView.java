/*
 * Lays out a recycler view whose measured height is capped by the maxHeight layout attribute.
 */
package com.xm.ark.adcore.ad.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.xm.ark.R;

/**
 * 高度不超过 maxHeight 属性值的 RecyclerView
 */
public class MaxHeightRecyclerView extends RecyclerView {
    /**
     * Zero unless set from XML, and a value of zero or below disables the cap; the single-argument
     * constructor never reads attributes.
     */
    private int maxHeight;

    public MaxHeightRecyclerView(Context context) {
        super(context);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView);
        // getLayoutDimension also accepts match_parent and wrap_content, which give negative
        // values and so leave the height uncapped.
        maxHeight = typedArray.getLayoutDimension(R.styleable.MaxHeightRecyclerView_maxHeight, maxHeight);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int cappedHeightSpec = heightSpec;
        if (maxHeight > 0) {
            // The cap replaces the parent's spec, including its mode; e.g. with maxHeight 300 and
            // an EXACTLY 500 spec, the list is measured AT_MOST 300 and may end up shorter than
            // 300.
            cappedHeightSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, cappedHeightSpec);
    }
}
