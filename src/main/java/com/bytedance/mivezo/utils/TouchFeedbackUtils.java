/*
 * Gives views touch feedback by changing their alpha or playing press and release animations on
 * down, up and cancel, plus small visibility and background-alpha helpers. Each method first
 * defers to PatchProxy.proxy and stops when it reports isSupported, so the null checks come after
 * that call. The touch handlers return false after their own work, so events are never consumed
 * and the view's normal touch and click handling still runs.
 */
package com.bytedance.mivezo.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

public class TouchFeedbackUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SuppressLint("ClickableViewAccessibility")
    private static View.OnTouchListener touchListener = (view, motionEvent) -> handleTouchAnimation(view, motionEvent);

    public static void setTouchFeedback(View view) {
        if (PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 13282).isSupported || view == null) {
            return;
        }
        // This replaces any touch listener the view already had, since a view holds only one
        // OnTouchListener.
        view.setOnTouchListener(new View.OnTouchListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view, motionEvent}, this, changeQuickRedirect, false, 13257);
                if (proxy.isSupported) {
                    return ((Boolean) proxy.result).booleanValue();
                }
                // MOVE and any other action leave the alpha as it is.
                int action = motionEvent.getAction();
                // ACTION_DOWN dims the view to 0.6, and UP or CANCEL restores 1.0, so a cancelled
                // gesture does not leave the view dimmed.
                if (action != MotionEvent.ACTION_DOWN) {
                    if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                        view.setAlpha(1.0f);
                    }
                } else {
                    view.setAlpha(0.6f);
                }
                // Returning false leaves the event unconsumed, so the view's own onTouchEvent and
                // click listener still receive it.
                return false;
            }
        });
    }

    public static boolean isVisible(View view) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 13265);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // INVISIBLE, GONE and a null view all count as not visible.
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    public static void setBackgroundAlpha(View view, int alpha) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(alpha)}, null, changeQuickRedirect, true, 13283).isSupported || view == null) {
            return;
        }
        Drawable background = view.getBackground();
        if (background == null) {
            return;
        }
        // Alpha is on the Drawable range 0 to 255; for example 128 makes only the background about
        // half transparent while the view's content stays opaque.
        background.setAlpha(alpha);
    }

    // Plays a press animation on ACTION_DOWN and a release animation on ACTION_UP / ACTION_CANCEL.
    private static boolean handleTouchAnimation(View view, MotionEvent motionEvent) {
        Animation animation;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view, motionEvent}, null, changeQuickRedirect, true, 13272);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        Context context = view.getContext();
        int action = motionEvent.getAction();
        // Actions other than DOWN, UP and CANCEL, such as MOVE, return without starting an
        // animation, so the current one keeps running or holding its state.
        if (action != MotionEvent.ACTION_DOWN) {
            if (!(action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
                return false;
            }
            Animation loadAnimation = AnimationUtils.loadAnimation(context, 2130771981);
            // setFillAfter keeps the view at the animation's end state once it finishes instead of
            // snapping back to its original look.
            loadAnimation.setFillAfter(true);
            animation = loadAnimation;
        } else {
            animation = AnimationUtils.loadAnimation(context, 2130771980);
            animation.setFillAfter(true);
        }
        // startAnimation replaces any animation still running on the view, so a quick release cuts
        // the press animation short.
        view.startAnimation(animation);
        return false;
    }
}
