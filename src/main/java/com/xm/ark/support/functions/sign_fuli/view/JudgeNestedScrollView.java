/*
 * A NestedScrollView that takes over a drag only when the drag is mainly vertical and the content
 * can still scroll that way, so horizontal drags stay with its children. onInterceptTouchEvent
 * adds up X and Y travel from ACTION_DOWN onward. onMeasure turns scrolling back on whenever the
 * first child's measured height changes. setNeedScroll lets callers turn interception off until
 * that happens.
 */
package com.xm.ark.support.functions.sign_fuli.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.core.widget.NestedScrollView;

public class JudgeNestedScrollView extends NestedScrollView{

    /**
     * Each move adds its absolute step, so a zigzag path counts its full length rather than the
     * net displacement.
     */
    private float totalDeltaX;
    private float totalDeltaY;
    private float lastTouchY;
    private float lastTouchX;
    /**
     * The platform's minimum travel, in pixels, before a drag counts as a scroll.
     */
    private int touchSlop;
    /**
     * The first child's height from the last measure; any change resets needScroll to true.
     */
    private int childMeasuredHeight;
    private boolean needScroll = true;

    public JudgeNestedScrollView(Context context) {
        this(context, null);
    }

    public JudgeNestedScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JudgeNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context.getApplicationContext()).getScaledTouchSlop();
    }

    /**
     * 判断是否为垂直移动。如果不是垂直移动则不拦截
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action){
            case MotionEvent.ACTION_DOWN:
                totalDeltaX = totalDeltaY = 0;
                lastTouchY = ev.getY();
                lastTouchX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                float currentX = ev.getX();
                float currentY = ev.getY();
                // This is the signed step of this event only: a positive value means the finger
                // moves down, which needs the view to be able to scroll up
                // (canScrollVertically(-1)).
                float deltaY = currentY - lastTouchY;
                totalDeltaX += Math.abs(currentX - lastTouchX);
                totalDeltaY += Math.abs(currentY - lastTouchY);
                lastTouchX = currentX;
                lastTouchY = currentY;
                //水平移动或移动距离不足时不拦截
                if(totalDeltaX >= totalDeltaY || totalDeltaY < touchSlop){
                    return false;
                }
                //仅在需要滚动且当前方向还能滚动时拦截
                return needScroll && (canScrollVertically(-1) && deltaY > 0 || canScrollVertically(1) && deltaY < 0);
        }
        // DOWN, UP and CANCEL still reach the superclass so NestedScrollView keeps its own gesture
        // state.
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getChildCount() > 0) {
            View child = getChildAt(0);
            if (child.getMeasuredHeight() != childMeasuredHeight) {
                childMeasuredHeight = child.getMeasuredHeight();
                needScroll = true;
            }
        }
    }

    public void setNeedScroll(boolean needScroll) {
        this.needScroll = needScroll;
    }
}
