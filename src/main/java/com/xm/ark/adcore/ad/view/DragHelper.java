/*
 * Lets one view be dragged by touch inside its parent by changing its translation. On down, it
 * records the raw pointer position and the view's current translation. Once the pointer moves past
 * the system touch slop, the translation follows the pointer, clamped to the parent's bounds. An
 * up that never became a drag fires the click listener. The constructor registers this helper as
 * the view's touch listener, replacing any listener set before. Because it consumes every touch,
 * the view's own click handling never receives the gesture.
 */
package com.xm.ark.adcore.ad.view;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Makes a view draggable inside its parent (by translation); a touch that doesn't move past the touch slop is a
 * click.
 */
public class DragHelper implements View.OnTouchListener {

    private final View target;
    private final int touchSlop;
    private View.OnClickListener clickListener;
    private float downX;
    private float downY;
    private float startTranslationX;
    private float startTranslationY;
    private boolean dragging;

    @SuppressLint("ClickableViewAccessibility")
    public DragHelper(View target) {
        this.target = target;
        this.touchSlop = ViewConfiguration.get(target.getContext()).getScaledTouchSlop();
        target.setOnTouchListener(this);
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the view moves under the pointer;
                // view-local coordinates would shift with each move.
                downX = event.getRawX();
                downY = event.getRawY();
                startTranslationX = v.getTranslationX();
                startTranslationY = v.getTranslationY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                // Once past the slop, the gesture stays a drag until up or cancel. For example,
                // with a 16 px slop, a move of (10, 10) measures about 14.1 px and is still a
                // click.
                if (!dragging && Math.hypot(dx, dy) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    // The new position is the start translation plus the total delta, not a sum of
                    // steps, so small errors don't accumulate.
                    moveTo(v, startTranslationX + dx, startTranslationY + dy);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging && clickListener != null) {
                    clickListener.onClick(v);
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture ends the drag and fires no click.
                dragging = false;
                return true;
            default:
                return false;
        }
    }

    private void moveTo(View v, float translationX, float translationY) {
        View parent = (View) v.getParent();
        // A parent that has not been laid out yet has width 0, and then the translation is left
        // unclamped.
        if (parent != null && parent.getWidth() > 0) {
            // Layout positions don't include translation, so the bounds are fixed. For example,
            // left 100 and right 200 in a parent 500 wide allow translations from -100 to 300.
            translationX = clamp(translationX, -v.getLeft(), parent.getWidth() - v.getRight());
            translationY = clamp(translationY, -v.getTop(), parent.getHeight() - v.getBottom());
        }
        v.setTranslationX(translationX);
        v.setTranslationY(translationY);
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }
}
