/*
 * Drives the ad SDK's custom views inside a Robolectric activity. Each test builds or inflates a
 * view, then measures it, lays it out, sends it touch or visibility events, or advances the main
 * looper clock, and checks size, drawing, animation state or callbacks. The support helpers
 * provide the themed activity, exact-size layout, looper idling and touch events. Two small test
 * doubles, a canvas that records text and a drawable that counts its draws, show what
 * IconImageView paints.
 */
package com.xm.ark;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xm.ark.adcore.ad.view.AdaptationImageView;
import com.xm.ark.adcore.ad.view.AnimatorCircleProgressView;
import com.xm.ark.adcore.ad.view.CircleProgressView;
import com.xm.ark.adcore.ad.view.CommonErrorView;
import com.xm.ark.adcore.ad.view.CommonPageLoading;
import com.xm.ark.adcore.ad.view.CommonPullToRefreshWebView;
import com.xm.ark.adcore.ad.view.IconImageView;
import com.xm.ark.adcore.ad.view.MaxHeightRecyclerView;
import com.xm.ark.adcore.ad.view.ObservableWebView;
import com.xm.ark.support.functions.sign_fuli.view.JudgeNestedScrollView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static com.xm.ark.AdSdkTestSupport.idleFor;
import static com.xm.ark.AdSdkTestSupport.layout;
import static com.xm.ark.AdSdkTestSupport.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AdViewsTest {

    /**
     * A fresh themed activity for each test; it hosts the views and is the context for inflation.
     */
    private Activity activity;

    @Before
    public void setUp() {
        activity = AdSdkTestSupport.startActivity();
    }

    /**
     * The width is exact and the height is at most 1000 px, so the view chooses its own height up
     * to that bound; this is what makes aspect-ratio and max-height rules visible.
     */
    private int measuredHeightAtWidth(View view, int width) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
        return view.getMeasuredHeight();
    }

    @Test
    public void adaptationImageViewKeepsTheAspectRatioOfEachSource() {
        AttributeSet sample = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.sample_src, "@drawable/icon_switch_open").build();
        // A height equal to the width of 300 means that drawable is expected to be square.
        assertEquals(300, measuredHeightAtWidth(new AdaptationImageView(activity, sample), 300));

        AdaptationImageView fromBitmap = new AdaptationImageView(activity);
        fromBitmap.setImageBitmap(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
        // A 200 by 100 bitmap at width 300 gives 300 * 100 / 200 = 150.
        assertEquals(150, measuredHeightAtWidth(fromBitmap, 300));

        // An animation set as background in XML: the size of its first frame.
        AttributeSet background = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.background, "@drawable/sceneadsdk_loading_anim").build();
        // The expected 300 means that first frame is square at width 300.
        assertEquals(300, measuredHeightAtWidth(new AdaptationImageView(activity, background), 300));
    }

    @Test
    public void circleProgressViewAnimatesToItsTargetAndCompletesOnce() {
        CircleProgressView view = new CircleProgressView(activity);
        activity.setContentView(view);
        List<String> completions = new ArrayList<>();
        // Each completion is recorded, so a second run of the runnable would show up as size 2.
        view.setCompleRunnable(() -> completions.add("done"));

        view.setProgressWithAnim(100);
        // The test lets twenty seconds of looper time pass and then expects exactly one
        // completion.
        idleFor(20000);

        assertEquals(1, completions.size());
    }

    @Test
    public void animatorCircleProgressViewPausesItsAnimatorWhileHidden() {
        AnimatorCircleProgressView view = new AnimatorCircleProgressView(activity);
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        // The long duration keeps the animator running through both visibility changes, so pause
        // and resume can be observed.
        animator.setDuration(10000);
        view.setAnimator(animator);
        animator.start();

        // Window visibility GONE is expected to pause the animator, and VISIBLE to resume it
        // rather than cancel it.
        view.dispatchWindowVisibilityChanged(View.GONE);
        assertTrue(animator.isPaused());
        view.dispatchWindowVisibilityChanged(View.VISIBLE);
        assertFalse(animator.isPaused());
    }

    @Test
    public void errorViewRefreshButtonCallsItsListener() {
        // Inflated with no parent, so the layout's root is the error view itself.
        CommonErrorView view = (CommonErrorView) LayoutInflater.from(activity)
                .inflate(R.layout.sceneadsdk_common_error_view, null);
        List<View> clicks = new ArrayList<>();
        // The listener receives the clicked view, which the list collects.
        view.setRefrshBtClickListner(clicks::add);

        view.findViewById(R.id.btn_refresh).performClick();

        assertEquals(1, clicks.size());
    }

    @Test
    public void pageLoadingAnimatesOnlyWhileVisible() {
        CommonPageLoading loading = (CommonPageLoading) LayoutInflater.from(activity)
                .inflate(R.layout.sceneadsdk_common_page_loading, null);
        AnimationDrawable animation = (AnimationDrawable) loading.findViewById(R.id.sceneadsdk_loading_view)
                .getBackground();

        // The loading animation runs only while the view is VISIBLE and stops on GONE.
        loading.setVisibility(View.VISIBLE);
        assertTrue(animation.isRunning());
        loading.setVisibility(View.GONE);
        assertFalse(animation.isRunning());

        // A spec of 0 means UNSPECIFIED with size 0 for both sides, so the view reports its own
        // height, expected to equal the loading background dimension.
        loading.measure(0, 0);
        int side = activity.getResources().getDimensionPixelOffset(R.dimen.sceneadsdk_progress_loading_bg_width);
        assertEquals(side, loading.getMeasuredHeight());
    }

    @Test
    public void maxHeightRecyclerViewCapsItsHeight() {
        // maxHeight is given in px, so the cap is exactly 100 at any screen density.
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.maxHeight, "100px").build();
        MaxHeightRecyclerView list = new MaxHeightRecyclerView(activity, attrs);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View row = new View(parent.getContext());
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 40));
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                // 50 rows of 40 px make 2000 px of content, well above both the 100 px cap and the
                // 1000 px bound, so a result of 100 can only come from the cap.
                return 50;
            }
        });

        assertEquals(100, measuredHeightAtWidth(list, 300));
    }

    @Test
    public void pullToRefreshWebViewGivesItsWebViewAndStopsRefreshing() {
        CommonPullToRefreshWebView view = (CommonPullToRefreshWebView) LayoutInflater.from(activity)
                .inflate(R.layout.sceneadsdk_pull_to_refresh_webview, null);
        // The refreshable view must be the same object as the child with id swipe_target.
        assertSame(view.findViewById(R.id.swipe_target), view.<ObservableWebView>getRefreshableView());

        view.autoRefresh();
        view.stopRefreshing();

        // autoRefresh followed by stopRefreshing must leave the view not refreshing.
        assertFalse(view.isRefreshing());
    }

    /** Records the texts and icons drawn on it. */
    private static class RecordingCanvas extends Canvas {
        /**
         * Texts in the order they were drawn; all other draw calls reach the bitmap as usual.
         */
        final List<String> texts = new ArrayList<>();

        RecordingCanvas() {
            // A Canvas needs a backing bitmap; 200 by 200 matches the size the view is laid out
            // at.
            super(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
        }

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            // The text is recorded and not drawn to the bitmap.
            texts.add(text);
        }
    }

    /**
     * A fixed 100 by 40 drawable whose draw only counts calls, so the test can tell whether the
     * view painted the badge.
     */
    private static class Badge extends Drawable {
        int draws;

        @Override
        public void draw(Canvas canvas) {
            draws++;
        }

        @Override
        public int getIntrinsicWidth() {
            return 100;
        }

        @Override
        public int getIntrinsicHeight() {
            return 40;
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }

    @Test
    public void iconImageViewDrawsItsBadgeAndCutsLongTexts() {
        IconImageView view = new IconImageView(activity);
        // The view is laid out before drawing so it has bounds to paint into.
        layout(view, 200, 200);
        Badge badge = new Badge();
        view.setIcon(badge);
        view.setIconTextSize(20);
        view.setIconText("12345");

        RecordingCanvas hidden = new RecordingCanvas();
        view.draw(hidden);
        // With the icon not shown, the badge is never drawn.
        assertEquals(0, badge.draws);

        view.setShowIcon(true);
        RecordingCanvas shown = new RecordingCanvas();
        view.draw(shown);
        // Once shown, a single draw paints the badge once, and the text "12345" is cut to its
        // first two characters.
        assertEquals(1, badge.draws);
        // The overflow mark after the first two characters is a hidden string ("").
        assertEquals(List.of("12"), shown.texts);
    }

    @Test
    public void judgeNestedScrollViewInterceptsOnlyVerticalDragsBeyondTheSlop() {
        JudgeNestedScrollView scroll = new JudgeNestedScrollView(activity);
        LinearLayout child = new LinearLayout(activity);
        child.setMinimumHeight(2000);
        scroll.addView(child);
        // A 2000 px child in a 300 px view leaves room to scroll down from position 0 but not up.
        layout(scroll, 300, 300);

        // The first move is 50 px across and 10 px up, mostly sideways, and the next adds only 1
        // px each way; neither is intercepted.
        assertFalse(scroll.onInterceptTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 200)));
        assertFalse(scroll.onInterceptTouchEvent(touch(MotionEvent.ACTION_MOVE, 150, 190)));
        assertFalse(scroll.onInterceptTouchEvent(touch(MotionEvent.ACTION_MOVE, 151, 189)));

        scroll.onInterceptTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 200));
        // From a press at y 200, a move to y 100 is a 100 px upward drag with 1 px sideways, well
        // past the touch slop, so it is intercepted.
        assertTrue(scroll.onInterceptTouchEvent(touch(MotionEvent.ACTION_MOVE, 101, 100)));

        // Dragging down at the top: nothing to scroll that way.
        scroll.onInterceptTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
        // This is a 100 px drag downward at scroll position 0, where the content cannot scroll
        // back, so no intercept.
        assertFalse(scroll.onInterceptTouchEvent(touch(MotionEvent.ACTION_MOVE, 101, 200)));
    }
}
