/*
 * Adds an elastic pull to a NestedScrollView: while the content sits at its top or bottom and a
 * drag continues, the first child is shifted by a fraction of each finger movement, and on release
 * or cancel it slides back. originalBounds holds the child's rest position and is empty when no
 * stretch is active; lastY holds the previous move position, with 0 meaning none yet. Every touch
 * event is still passed to the parent so normal scrolling continues.
 */
package com.bytedance.ies.dmt.ui.common.views;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.TranslateAnimation;

import androidx.core.widget.NestedScrollView;

public class StretchScrollView extends NestedScrollView {
    private Rect originalBounds = new Rect();
    private View child;
    private float lastY;
    // change this field if you want to change the view's stretch rate
    private static final float STRETCH_RATE = 0.175f * 2.5f;

    @Override
    protected void onFinishInflate() {
        initChild();
        super.onFinishInflate();
    }

    private void initChild() {
        // Turning off the platform overscroll effect leaves the stretch as the only edge feedback.
        setOverScrollMode(OVER_SCROLL_NEVER);
        if (getChildAt(0) != null) {
            child = getChildAt(0);
        }
    }

    /**
     * decide if the view is on top or bottom of the scroll view
     *
     * @return if on edge
     */
    private boolean isAtEdge() {
        // Depends on child having been found by initChild.
        int maxScrollY = child.getMeasuredHeight() - getHeight();
        int current = getScrollY();
        return current == 0 || current == maxScrollY;
    }

    /**
     * animate to the original position
     */
    private void animateBack() {
        // The child's displaced top is read before the layout is reset below, so the animation
        // starts from where the drag left the child.
        TranslateAnimation animation = new TranslateAnimation(0, 0, child.getTop(), originalBounds.top);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        animation.setDuration(350);
        child.startAnimation(animation);
        child.layout(originalBounds.left, originalBounds.top, originalBounds.right, originalBounds.bottom);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Only a gesture that actually stretched has bounds to return to; clearing them
                // lets the next stretch capture a fresh rest position.
                if (!originalBounds.isEmpty()) {
                    animateBack();
                    originalBounds.setEmpty();
                }
                // Clearing lastY makes the first move of the next gesture only record its
                // position, avoiding a jump from a stale coordinate.
                lastY = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // A view built in code gets its child after construction, so it is found here.
                if (child == null) {
                    initChild();
                }
                float currentY = event.getY();
                // Example: lastY 100 and currentY 120 give dy -20, so the shift is (int)(-8.75) =
                // -8, the child's top grows by 8 and it moves down with the finger.
                int dy = (int) (lastY - currentY);
                if (isAtEdge() && lastY != 0) {
                    if (originalBounds.isEmpty()) {
                        // Bounds are captured once, at the start of a stretch, so later moves do
                        // not overwrite the rest position.
                        originalBounds.set(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
                    }
                    child.layout(child.getLeft(), child.getTop() - (int) (dy * STRETCH_RATE), child.getRight(), child.getBottom() - (int) (dy * STRETCH_RATE));
                }
                lastY = currentY;
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    protected StretchScrollView() {
        super(null);
    }

    public StretchScrollView(Context context) {
        super(context);
        initChild();
    }

    public StretchScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StretchScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
