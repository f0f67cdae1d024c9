/*
 * Builds a touch listener that recognizes double taps, swipes and single taps from raw events,
 * keeping its state in the anonymous listener: copies of the previous down and up events, slop
 * thresholds, tap and swipe flags, and a VelocityTracker for one gesture. Double taps and swipes
 * go straight to the GestureCallback. A single tap is posted to the caller's Handler as message 0
 * holding the down coordinates, due when the double-tap timeout from the down expires. A later
 * down or a large move removes that message.
 */
package com.bytedance.ultraman.common_feed.helper;

import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

// 负责创建手势监听器
public class GestureListenerFactory {

  public static ChangeQuickRedirect quickRedirect;

  // 创建手势监听器
  public static View.OnTouchListener createTouchListener(final Context context, @NonNull final Handler messageHandler, @Nullable final GestureCallback callback) {
    PatchProxyResult result = PatchProxy.proxy(
        new Object[]{context, messageHandler, callback}, null, quickRedirect, true, 3559);
    if (result.isSupported) {
      return (View.OnTouchListener) result.result;
    }
    return new View.OnTouchListener() {

      public static ChangeQuickRedirect quickRedirect;

      // 双击支持
      MotionEvent lastDownEvent;
      // These are copies taken with MotionEvent.obtain and recycled before replacement. They
      // outlive the gesture so the next down can be tested against them.
      MotionEvent lastUpEvent;
      boolean doubleTapped;

      // 单击支持
      float downX, downY;
      // touchSlop is three times the system touch slop, and the squared forms let distances be
      // compared without a square root.
      int doubleTapSlop = ViewConfiguration.get(context).getScaledDoubleTapSlop();
      int touchSlop = ViewConfiguration.get(context).getScaledTouchSlop() * 3;
      int touchSlopSquared = this.touchSlop * this.touchSlop;
      int doubleTapSlopSquared = this.doubleTapSlop * this.doubleTapSlop;
      // Cleared once a move passes doubleTapSlop. The next down's isDoubleTap reads it before it
      // is reset, so it describes the previous gesture.
      boolean tapCandidate;
      // True from the down until a move passes touchSlop; it gates both the single-tap post and
      // the lastUpEvent update on up.
      boolean tracking;
      boolean swipedHorizontal = false;
      boolean swipedVertical = false;

      //滑动支持
      VelocityTracker velocityTracker;

      // 是否是单击状态
      private boolean isPendingTap(MotionEvent firstDown, MotionEvent secondDown) {
        if (firstDown == null || secondDown == null) {
          return false;
        }

        return tracking;
      }

      @Override
      public boolean onTouch(View view, MotionEvent motionEvent) {
        PatchProxyResult patchResult = PatchProxy.proxy(
            new Object[]{view, motionEvent}, this, quickRedirect, false, 3558);
        if (patchResult.isSupported) {
          return (Boolean) patchResult.result;
        }

        // 手势开始
        if (callback != null) {
          callback.onTouchBegin(view, motionEvent);
        }

        // 初始化滑动相关，整个手势共用一个速度追踪器
        if (velocityTracker == null) {
          velocityTracker = VelocityTracker.obtain();
        } else if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
          velocityTracker.clear();
        }
        velocityTracker.addMovement(motionEvent);

        switch (motionEvent.getAction()) {
          case MotionEvent.ACTION_DOWN:
            // A new touch cancels any pending single tap, whether or not it becomes a double tap.
            if (messageHandler.hasMessages(0)) {
              messageHandler.removeMessages(0);
            }

            doubleTapped = false;
            // 检测是否是双击状态
            if (isDoubleTap(lastDownEvent, lastUpEvent, motionEvent)) {
              doubleTapped = true;
              if (callback != null) {
                callback.onDoubleTap(view, lastDownEvent);
              }
            }

            // onDoubleTap above received this previous down copy, which is recycled here right
            // after it returns.
            if (lastDownEvent != null) {
              lastDownEvent.recycle();
            }
            lastDownEvent = MotionEvent.obtain(motionEvent);
            tracking = true;
            tapCandidate = true;
            downX = motionEvent.getX();
            downY = motionEvent.getY();

            // 滑动相关初始化
            swipedHorizontal = false;
            swipedVertical = false;
            break;

          case MotionEvent.ACTION_MOVE:
            int moveX = (int) (motionEvent.getX() - downX);
            int moveY = (int) (motionEvent.getY() - downY);
            int deltaSquared = moveX * moveX + moveY * moveY;

            // 检测是否是单击或双击的候选项
            if (deltaSquared > touchSlopSquared || Math.abs(moveX) >= touchSlop) {
              tracking = false;
              messageHandler.removeMessages(0);
            }

            if (deltaSquared > doubleTapSlopSquared) {
              tapCandidate = false;
            }

            // 已经滑动过的手势不再重复检测
            if (!swipedHorizontal && !swipedVertical) {
              // 检测是否是滑动
              if (Math.abs(moveX) > Math.abs(moveY) && Math.abs(moveX) > 80) {
                swipedHorizontal = true;
                if (callback != null) {
                  callback.onSwipe(view, lastDownEvent, 1);
                }
              } else if (Math.abs(moveY) > Math.abs(moveX) && Math.abs(moveY) > 80) {
                swipedVertical = true;
                if (callback != null) {
                  callback.onSwipe(view, lastDownEvent, 2);
                }
              }
            }

            // Units of 1000 give pixels per second, and the up handler reads this result without
            // recomputing it.
            velocityTracker.computeCurrentVelocity(1000);
            break;

          case MotionEvent.ACTION_UP:
            if (tracking) {
              if (!doubleTapped && this.isPendingTap(lastDownEvent, motionEvent)) {
                // The delay is the double-tap timeout minus the press duration, so the message
                // fires one timeout after the down. With a 300 ms timeout and a 100 ms press it
                // waits 200 ms; a longer press gives a negative delay, which Handler treats as
                // zero.
                messageHandler.sendMessageDelayed(
                    messageHandler.obtainMessage(
                        0, new Pair(Float.valueOf(downX), Float.valueOf(downY))),
                    ViewConfiguration.getDoubleTapTimeout() - motionEvent.getEventTime()
                        + lastDownEvent.getEventTime());
              }

              if (lastUpEvent != null) {
                lastUpEvent.recycle();
              }

              lastUpEvent = MotionEvent.obtain(motionEvent);
            }

            // If no swipe fired during the moves, a fling still counts when it covers more than 20
            // px along the dominant axis at more than 200 px/s on that axis. For example, dx 50,
            // dy 10 and an x velocity of 600 is a horizontal swipe.
            if (!swipedHorizontal && !swipedVertical) {
              int velocityDx = (int) (motionEvent.getX() - downX);
              int velocityDy = (int) (motionEvent.getY() - downY);

              if (Math.abs(velocityDx) > Math.abs(velocityDy)
                  && Math.abs(velocityDx) > 20) { // 左右滑动检测
                if (Math.abs(velocityTracker.getXVelocity()) > 200.0F) {
                  swipedHorizontal = true;
                  if (callback != null) {
                    callback.onSwipe(view, lastDownEvent, 1);
                  }
                }
              } else if (Math.abs(velocityDy) > Math.abs(velocityDx)
                  && Math.abs(velocityDy) > 20) { // 上下滑动检测
                if (Math.abs(velocityTracker.getYVelocity()) > 200.0F) {
                  swipedVertical = true;
                  if (callback != null) {
                    callback.onSwipe(view, lastDownEvent, 2);
                  }
                }
              }
            }
            velocityTracker.recycle();
            velocityTracker = null;
            break;
        }

        // Returning false leaves the event unconsumed. If the view does not claim ACTION_DOWN
        // itself, the rest of that gesture never reaches this listener.
        return false;
      }

      // Three things must hold: the previous gesture stayed within doubleTapSlop, the gap from the
      // previous up to this down is between 40 ms and the double-tap timeout, and the two downs
      // are closer than doubleTapSlop. Coordinates are truncated to int before subtracting.
      private boolean isDoubleTap(MotionEvent firstDown, MotionEvent firstUp, MotionEvent secondDown) {
        PatchProxyResult patchResult = PatchProxy.proxy(
            new Object[]{firstDown, firstUp, secondDown},
            this,
            quickRedirect,
            false,
            3557);
        if (patchResult.isSupported) {
          return (Boolean) patchResult.result;
        }

        if (firstDown == null || firstUp == null || secondDown == null) {
          return false;
        } else if (!tapCandidate) {
          return false;
        }

        long timeSecondDown = secondDown.getEventTime() - firstUp.getEventTime();
        if (timeSecondDown <= ViewConfiguration.getDoubleTapTimeout()
            && timeSecondDown >= 40) {
          int deltaX = (int) firstDown.getX() - (int) secondDown.getX();
          int deltaY = (int) firstDown.getY() - (int) secondDown.getY();
          return (deltaX * deltaX + deltaY * deltaY < doubleTapSlopSquared);
        }

        return false;
      }
    };

  }

  /**
   * onDoubleTap and onSwipe receive the listener's stored down copy, which it recycles on a later
   * down, so implementations should not keep it.
   */
  public interface GestureCallback {

    void onTouchBegin(View view, MotionEvent motionEvent);

    void onDoubleTap(View view, MotionEvent motionEvent);

    // direction 为 1 表示横向滑动，为 2 表示纵向滑动
    void onSwipe(View view, MotionEvent motionEvent, int direction);
  }

}
