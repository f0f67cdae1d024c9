// Stand-in for the SDK's bottom sheet behavior (a bottom sheet that also works with a ViewPager inside): drags and settles a CoordinatorLayout child between expanded, collapsed (peek height) and hidden.
package com.ss.android.ugc.aweme.base.opensourcemodified.android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;
import androidx.viewpager.widget.ViewPager;
import java.lang.ref.WeakReference;

public class ViewPagerBottomSheetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {
  public static final int STATE_DRAGGING = 1;
  public static final int STATE_SETTLING = 2;
  public static final int STATE_EXPANDED = 3;
  public static final int STATE_COLLAPSED = 4;
  public static final int STATE_HIDDEN = 5;

  public abstract static class BottomSheetCallback {
    public abstract void onStateChanged(View bottomSheet, int newState);

    public abstract void onSlide(View bottomSheet, float slideOffset);
  }

  protected int mState = STATE_COLLAPSED;
  protected ViewDragHelper mViewDragHelper;
  protected VelocityTracker mVelocityTracker;
  protected boolean mIgnoreEvents;
  protected int mActivePointerId = MotionEvent.INVALID_POINTER_ID;
  protected boolean mTouchingScrollingChild;
  protected int mInitialY;
  protected WeakReference<View> mNestedScrollingChildRef = new WeakReference<>(null);

  private WeakReference<V> viewRef;
  private BottomSheetCallback callback;
  private int peekHeight;
  private boolean matchParent;
  private int parentHeight;
  private int expandedOffset;
  private int collapsedOffset;
  private int lastNestedScrollDy;

  public ViewPagerBottomSheetBehavior() {
  }

  public ViewPagerBottomSheetBehavior(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setBottomSheetCallback(BottomSheetCallback callback) {
    this.callback = callback;
  }

  public int getPeekHeight() {
    return peekHeight;
  }

  public void setPeekHeight(int peekHeight) {
    this.peekHeight = Math.max(0, peekHeight);
    V view = viewRef == null ? null : viewRef.get();
    if (view != null && mState == STATE_COLLAPSED) view.requestLayout();
  }

  public void setMatchParent(boolean matchParent) {
    this.matchParent = matchParent;
  }

  public int getState() {
    return mState;
  }

  public void setState(int state) {
    V child = viewRef == null ? null : viewRef.get();
    if (child == null) {
      mState = state;
      return;
    }
    startSettling(child, state);
  }

  protected void setStateInternal(int state) {
    if (mState == state) return;
    mState = state;
    V view = viewRef == null ? null : viewRef.get();
    if (view != null && callback != null) callback.onStateChanged(view, state);
  }

  protected ViewDragHelper createViewDragHelper(CoordinatorLayout parent, ViewDragHelper.Callback callback) {
    return ViewDragHelper.create(parent, callback);
  }

  protected void reset() {
    mActivePointerId = MotionEvent.INVALID_POINTER_ID;
    if (mVelocityTracker != null) {
      mVelocityTracker.recycle();
      mVelocityTracker = null;
    }
  }

  @Override
  public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
    if (matchParent && child.getLayoutParams() != null) child.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
    int savedTop = child.getTop();
    parent.onLayoutChild(child, layoutDirection);
    parentHeight = parent.getHeight();
    expandedOffset = Math.max(0, parentHeight - child.getHeight());
    collapsedOffset = Math.max(parentHeight - peekHeight, expandedOffset);
    if (mState == STATE_DRAGGING || mState == STATE_SETTLING) {
      ViewCompat.offsetTopAndBottom(child, savedTop - child.getTop());
    } else {
      ViewCompat.offsetTopAndBottom(child, topFor(mState) - child.getTop());
    }
    if (mViewDragHelper == null) mViewDragHelper = createViewDragHelper(parent, dragCallback);
    viewRef = new WeakReference<>(child);
    mNestedScrollingChildRef = new WeakReference<>(findScrollingChild(child));
    return true;
  }

  private int topFor(int state) {
    if (state == STATE_EXPANDED) return expandedOffset;
    if (state == STATE_HIDDEN) return parentHeight;
    return collapsedOffset;
  }

  /** The nested-scrolling child the user scrolls, looking only into a ViewPager's current page. */
  private View findScrollingChild(View view) {
    if (view == null || view.getVisibility() != View.VISIBLE) return null;
    if (ViewCompat.isNestedScrollingEnabled(view)) return view;
    if (view instanceof ViewPager) {
      ViewPager pager = (ViewPager) view;
      for (int i = 0; i < pager.getChildCount(); i++) {
        View page = pager.getChildAt(i);
        if (page.getLeft() - pager.getScrollX() == 0) return findScrollingChild(page);
      }
      return null;
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        View found = findScrollingChild(group.getChildAt(i));
        if (found != null) return found;
      }
    }
    return null;
  }

  @Override
  public boolean onInterceptTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
    if (!child.isShown()) {
      mIgnoreEvents = true;
      return false;
    }
    int action = event.getActionMasked();
    if (action == MotionEvent.ACTION_DOWN) reset();
    if (mVelocityTracker == null) mVelocityTracker = VelocityTracker.obtain();
    mVelocityTracker.addMovement(event);
    if (action == MotionEvent.ACTION_DOWN) {
      mInitialY = (int) event.getY();
      mIgnoreEvents = !parent.isPointInChildBounds(child, (int) event.getX(), mInitialY);
    } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
      mTouchingScrollingChild = false;
      if (mIgnoreEvents) {
        mIgnoreEvents = false;
        return false;
      }
    }
    return !mIgnoreEvents && mViewDragHelper != null && mViewDragHelper.shouldInterceptTouchEvent(event);
  }

  @Override
  public boolean onTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
    if (!child.isShown() || mViewDragHelper == null) return false;
    int action = event.getActionMasked();
    if (mState == STATE_DRAGGING && action == MotionEvent.ACTION_DOWN) return true;
    mViewDragHelper.processTouchEvent(event);
    if (action == MotionEvent.ACTION_DOWN) reset();
    if (mVelocityTracker == null) mVelocityTracker = VelocityTracker.obtain();
    mVelocityTracker.addMovement(event);
    if (action == MotionEvent.ACTION_MOVE && !mIgnoreEvents
        && Math.abs(mInitialY - event.getY()) > mViewDragHelper.getTouchSlop()) {
      mViewDragHelper.captureChildView(child, event.getPointerId(event.getActionIndex()));
    }
    return !mIgnoreEvents;
  }

  @Override
  public boolean onStartNestedScroll(CoordinatorLayout parent, V child, View directTargetChild, View target, int axes, int type) {
    lastNestedScrollDy = 0;
    return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
  }

  @Override
  public void onNestedPreScroll(CoordinatorLayout parent, V child, View target, int dx, int dy, int[] consumed, int type) {
    if (target != mNestedScrollingChildRef.get()) return;
    int newTop = child.getTop() - dy;
    if (dy > 0) {
      if (newTop < expandedOffset) {
        consumed[1] = child.getTop() - expandedOffset;
        ViewCompat.offsetTopAndBottom(child, -consumed[1]);
        setStateInternal(STATE_EXPANDED);
      } else {
        consumed[1] = dy;
        ViewCompat.offsetTopAndBottom(child, -dy);
        setStateInternal(STATE_DRAGGING);
      }
    } else if (dy < 0 && !target.canScrollVertically(-1)) {
      consumed[1] = dy;
      ViewCompat.offsetTopAndBottom(child, -dy);
      setStateInternal(STATE_DRAGGING);
    }
    dispatchOnSlide(child.getTop());
    lastNestedScrollDy = dy;
  }

  @Override
  public void onStopNestedScroll(CoordinatorLayout parent, V child, View target, int type) {
    if (child.getTop() == expandedOffset) {
      setStateInternal(STATE_EXPANDED);
      return;
    }
    if (target != mNestedScrollingChildRef.get()) return;
    int state;
    if (lastNestedScrollDy > 0) {
      state = STATE_EXPANDED;
    } else if (Math.abs(child.getTop() - expandedOffset) < Math.abs(child.getTop() - collapsedOffset)) {
      state = STATE_EXPANDED;
    } else {
      state = STATE_COLLAPSED;
    }
    startSettling(child, state);
  }

  private void startSettling(View child, int state) {
    int top = topFor(state);
    if (mViewDragHelper != null && mViewDragHelper.smoothSlideViewTo(child, child.getLeft(), top)) {
      setStateInternal(STATE_SETTLING);
      ViewCompat.postOnAnimation(child, new SettleRunnable(child, state));
    } else {
      ViewCompat.offsetTopAndBottom(child, top - child.getTop());
      setStateInternal(state);
    }
  }

  private void dispatchOnSlide(int top) {
    V view = viewRef == null ? null : viewRef.get();
    if (view == null || callback == null) return;
    float range = top > collapsedOffset ? parentHeight - collapsedOffset : collapsedOffset - expandedOffset;
    float offset = range == 0 ? 0 : (float) (collapsedOffset - top) / range;
    callback.onSlide(view, offset);
  }

  private final class SettleRunnable implements Runnable {
    private final View view;
    private final int targetState;

    SettleRunnable(View view, int targetState) {
      this.view = view;
      this.targetState = targetState;
    }

    @Override
    public void run() {
      if (mViewDragHelper != null && mViewDragHelper.continueSettling(true)) {
        ViewCompat.postOnAnimation(view, this);
      } else {
        setStateInternal(targetState);
      }
    }
  }

  private final ViewDragHelper.Callback dragCallback = new ViewDragHelper.Callback() {
    @Override
    public boolean tryCaptureView(View child, int pointerId) {
      if (mState == STATE_DRAGGING) return false;
      if (mTouchingScrollingChild) return false;
      return viewRef != null && viewRef.get() == child;
    }

    @Override
    public void onViewDragStateChanged(int state) {
      if (state == ViewDragHelper.STATE_DRAGGING) setStateInternal(STATE_DRAGGING);
    }

    @Override
    public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
      dispatchOnSlide(top);
    }

    @Override
    public void onViewReleased(View releasedChild, float xvel, float yvel) {
      int state;
      if (yvel < 0) {
        state = STATE_EXPANDED;
      } else if (yvel > 0 && releasedChild.getTop() > collapsedOffset) {
        state = STATE_HIDDEN;
      } else if (Math.abs(releasedChild.getTop() - expandedOffset) < Math.abs(releasedChild.getTop() - collapsedOffset)) {
        state = STATE_EXPANDED;
      } else {
        state = STATE_COLLAPSED;
      }
      int top = topFor(state);
      if (mViewDragHelper.settleCapturedViewAt(releasedChild.getLeft(), top)) {
        setStateInternal(STATE_SETTLING);
        ViewCompat.postOnAnimation(releasedChild, new SettleRunnable(releasedChild, state));
      } else {
        setStateInternal(state);
      }
    }

    @Override
    public int clampViewPositionVertical(View child, int top, int dy) {
      return Math.max(expandedOffset, Math.min(top, parentHeight));
    }

    @Override
    public int clampViewPositionHorizontal(View child, int left, int dx) {
      return child.getLeft();
    }

    @Override
    public int getViewVerticalDragRange(View child) {
      return parentHeight - expandedOffset;
    }
  };
}
