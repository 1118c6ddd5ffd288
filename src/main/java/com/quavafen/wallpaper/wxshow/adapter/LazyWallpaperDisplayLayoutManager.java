/*
 * A linear layout manager that snaps to one page at a time through PagerSnapHelper and reports
 * pages to a PageListener. The selection is checked after each layout pass and whenever scrolling
 * settles. It is reported only when the snapped position differs from the last one reported.
 * onPageScrolled fires on every vertical scroll step with the first attached child.
 */
package com.quavafen.wallpaper.wxshow.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.quavafen.wallpaper.view.LazyWallpaperDisplayView;

/**
 * 整页翻动的列表：每次停在一页上，选中的页变化时通知 PageListener
 */
public class LazyWallpaperDisplayLayoutManager extends LinearLayoutManager {

    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private PageListener pageListener;
    /**
     * Starting at NO_POSITION makes the first completed layout report its snapped page.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;

    public LazyWallpaperDisplayLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    public void setOnPageListener(PageListener listener) {
        this.pageListener = listener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // attachToRecyclerView throws if another fling listener is already set. Any existing
        // listener, including this helper from an earlier attach, is therefore left alone.
        if (view.getOnFlingListener() == null) {
            snapHelper.attachToRecyclerView(view);
        }
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        notifyPageSelected();
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            notifyPageSelected();
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Only vertical scrolling reports progress, so a horizontal instance never calls
        // onPageScrolled.
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        // The first attached child can be partly scrolled off screen, and it is reported with its
        // adapter position.
        View first = getChildCount() > 0 ? getChildAt(0) : null;
        if (pageListener != null && first instanceof LazyWallpaperDisplayView) {
            pageListener.onPageScrolled((LazyWallpaperDisplayView) first, getPosition(first));
        }
        return scrolled;
    }

    private void notifyPageSelected() {
        // findSnapView returns null when there are no children, for example with an empty adapter.
        View page = snapHelper.findSnapView(this);
        if (page == null) {
            return;
        }
        int position = getPosition(page);
        // A replaced data set whose snapped position equals the previous one is not reported
        // again, because selectedPosition is never reset.
        if (position != selectedPosition && page instanceof LazyWallpaperDisplayView) {
            selectedPosition = position;
            if (pageListener != null) {
                pageListener.onPageSelected((LazyWallpaperDisplayView) page, position);
            }
        }
    }

    public interface PageListener {
        void onPageScrolled(LazyWallpaperDisplayView view, int position);

        void onPageSelected(LazyWallpaperDisplayView view, int position);
    }
}
