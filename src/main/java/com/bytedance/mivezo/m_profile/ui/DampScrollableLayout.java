/*
 * Moves the whole page through its own scroll offset: 0 is the rest position, positive values up
 * to getMaxY() push the header up, and negative values down to minY pull the page down.
 * onInterceptTouchEvent takes a vertical gesture from the children once it passes the touch slop
 * and wantsDrag allows it. onTouchEvent then turns each move into a clamped scrollTo, and a
 * release below 0 starts a 200 ms spring back to 0. Every offset change is reported to the
 * listener from onScrollChanged. Measuring gives the last child exactly the height left under the
 * sticky part, so the list fills the view once the header is gone.
 */
package com.bytedance.mivezo.m_profile.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.ss.android.ugc.aweme.common.widget.scrollable.ScrollWidget;
import com.ss.android.ugc.aweme.common.widget.scrollable.ScrollableHelper;

/**
 * A vertical header layout: the first child is the header, the rest (tabs and the list) stick
 * once the header has scrolled up to tabsMarginTop. The list scrolls only after the header has
 * gone up; pulling down at the list's top drags the whole page (halved, down to minY) and it
 * springs back on release.
 */
public class DampScrollableLayout extends LinearLayout {
    private final ScrollableHelper helper = new ScrollableHelper();
    private ScrollWidget.OnScrollListener onScrollListener;
    private int tabsMarginTop;
    private boolean canScrollUp = true;
    private boolean scrollable = true;
    /**
     * Most negative offset allowed; 0, the default, turns pulling down off, because wantsDrag then
     * refuses the gesture at rest and onTouchEvent clamps at 0.
     */
    private int minY;
    /**
     * Caps getMaxY() below the header's own range; setMaxScrollHeight pulls the current offset
     * back if it now lies past the new cap.
     */
    private int maxScrollHeight = Integer.MAX_VALUE;
    private final int touchSlop;
    /**
     * Y of the previous move, so each move scrolls by its own step; downY stays at the down point
     * for the slop test.
     */
    private float lastY;
    private float downY;
    private boolean dragging;
    private ValueAnimator springBack;

    public DampScrollableLayout(Context context) {
        this(context, null);
    }

    public DampScrollableLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DampScrollableLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public ScrollableHelper getHelper() {
        return helper;
    }

    public void setOnScrollListener(ScrollWidget.OnScrollListener listener) {
        onScrollListener = listener;
    }

    public int getTabsMarginTop() {
        return tabsMarginTop;
    }

    public void setTabsMarginTop(int margin) {
        tabsMarginTop = margin;
        requestLayout();
    }

    public boolean getCanScrollUp() {
        return canScrollUp;
    }

    public void setCanScrollUp(boolean canScrollUp) {
        this.canScrollUp = canScrollUp;
    }

    public boolean getScrollable() {
        return scrollable;
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    public void setScrollEnabled(boolean enabled) {
        setScrollable(enabled);
    }

    public void setMinY(int minY) {
        // Positive values are treated as 0, which leaves the pull-down off.
        this.minY = Math.min(0, minY);
    }

    public void setMaxScrollHeight(int height) {
        maxScrollHeight = height;
        if (getScrollY() > getMaxY()) {
            scrollTo(0, getMaxY());
        }
    }

    /** Largest offset: the header's height less tabsMarginTop, and no more than maxScrollHeight. */
    public int getMaxY() {
        // A header shorter than tabsMarginTop gives a negative range, which the max below turns
        // into 0. Example: header 600, margin 100, no cap gives 500.
        int headerRange = getChildCount() > 0 ? getChildAt(0).getHeight() - tabsMarginTop : 0;
        return Math.max(0, Math.min(headerRange, maxScrollHeight));
    }

    public void resetScroll() {
        stopSpring();
        scrollTo(0, 0);
    }

    public void reset() {
        resetScroll();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int count = getChildCount();
        if (count < 2) {
            return;
        }
        // The last child fills what is left below tabsMarginTop and the children between header and it.
        int fixed = tabsMarginTop;
        // Example: measured height 1000, tabsMarginTop 100 and one visible 48 px tab strip give
        // the last child exactly 852.
        for (int i = 1; i < count - 1; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                fixed += child.getMeasuredHeight();
            }
        }
        View last = getChildAt(count - 1);
        int height = Math.max(0, getMeasuredHeight() - fixed);
        last.measure(getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight(), last.getLayoutParams().width),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    protected void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed,
                                           int parentHeightMeasureSpec, int heightUsed) {
        // Children are measured as if the page were unbounded, so the header keeps its own height.
        super.measureChildWithMargins(child, parentWidthMeasureSpec, widthUsed,
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When not scrollable, neither this nor onTouchEvent takes events, so the children get the
        // whole gesture.
        if (!scrollable) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops a running spring so the finger catches the page where it is.
                stopSpring();
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Measured from the down point, so the slop test uses the total travel, not the
                // last step.
                float dy = ev.getY() - downY;
                if (Math.abs(dy) > touchSlop && wantsDrag(dy)) {
                    dragging = true;
                    // Resetting lastY here makes the first move handled by onTouchEvent start
                    // where the drag began instead of jumping by the slop distance.
                    lastY = ev.getY();
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    /**
     * A finger moving up is taken while the page is pulled down or, with canScrollUp, while the
     * header is not fully up. A finger moving down is taken with the header partly up only when
     * the helper reports isTop, and at rest only when minY also allows a pull-down.
     */
    private boolean wantsDrag(float dy) {
        int y = getScrollY();
        if (dy < 0) {
            return (y < 0) || (canScrollUp && y < getMaxY());
        }
        return y > 0 ? helper.isTop() : (helper.isTop() && minY < 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!scrollable) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stopSpring();
                downY = lastY = ev.getY();
                // Taking the down here keeps the later moves when no child claimed the gesture.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves up, which raises the offset.
                float dy = lastY - ev.getY();
                lastY = ev.getY();
                int y = getScrollY();
                // Pulling past the top moves at half speed.
                int step = (int) (y < 0 || (y == 0 && dy < 0) ? dy / 2 : dy);
                // getMaxY() is never negative, so without canScrollUp the upper bound is 0 and
                // only the pull-down moves. Example: at 0 a 40 px pull down gives dy -40, step -20
                // and target -20 when minY is -100; the int cast truncates toward zero.
                int upper = canScrollUp ? getMaxY() : Math.min(0, getMaxY());
                int target = Math.max(minY, Math.min(upper, y + step));
                if (target != y) {
                    scrollTo(0, target);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // Only a pull-down is undone on release; a positive offset stays where the finger
                // left it.
                if (getScrollY() < 0) {
                    springBackToTop();
                }
                return true;
            default:
                return true;
        }
    }

    private void springBackToTop() {
        // Cancels a running animator first, so two animators never fight over scrollTo.
        stopSpring();
        springBack = ValueAnimator.ofInt(getScrollY(), 0);
        springBack.setDuration(200);
        springBack.addUpdateListener(animation -> scrollTo(0, (Integer) animation.getAnimatedValue()));
        springBack.start();
    }

    private void stopSpring() {
        if (springBack != null) {
            springBack.cancel();
            springBack = null;
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        ScrollWidget.OnScrollListener listener = onScrollListener;
        if (listener == null) {
            return;
        }
        int maxY = getMaxY();
        if (t < 0) {
            // Progress runs from 0 to 1 as the page nears minY: minY -200 and t -50 give 0.25 with
            // distance 50. A minY of 0 gives 0 rather than dividing by zero.
            listener.onDragProgress(minY == 0 ? 0f : (float) t / minY, -t);
        }
        // These three get the same offset on every change, negative ones included.
        listener.onScroll(t, maxY);
        listener.onScrolled(t, oldt);
        listener.onOffsetChanged(maxY, t);
    }
}
