/*
 * A thin progress line that fades in, pulses in a loop and fades out, built from two inflated
 * child views. startProgress makes the bar visible, fades the secondary view in over 300 ms, and a
 * listener on that fade then starts an endless 600 ms loop whose shared update listener pulses the
 * primary view's alpha and horizontal scale. fadeOut fades the whole bar, then stops the loop and
 * hides it, and calling startProgress while that fade runs reverses it. cancelAnimations stops the
 * three animators and strips their listeners, which later calls must add back.
 */
package com.bytedance.mivezo.uikits.widgets;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.common.utility.m;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.mivezo.uikits.R;
import com.bytedance.mivezo.utils.AnimatorScaleUtils;

/**
 * 线性的Progress Bar，可设置渐现渐隐动画
 */
public class LineProgressBar extends FrameLayout {

  public static ChangeQuickRedirect patchRedirect;
  private View rootView;
  private View primaryView;
  private View secondaryView;
  private float progressWidth;
  private ValueAnimator loopAnimator;
  private ValueAnimator.AnimatorUpdateListener updateListener;
  private ObjectAnimator fadeInAnimator;
  private ObjectAnimator fadeOutAnimator;

  public LineProgressBar(Context context) {
    super(context);
    initView(context);
  }

  public LineProgressBar(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  public LineProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(context);
  }

  private void initView(Context context) {
    if (PatchProxy.proxy(new Object[]{context}, this, patchRedirect, false, 12453).isSupported) {
      return;
    }
    // With a non-null root the inflated layout is attached to this view and the returned view is
    // this view itself, so both children are looked up inside the bar.
    rootView = LayoutInflater.from(context).inflate(R.layout.component_line_progress_bar, this);
    primaryView = rootView.findViewById(R.id.primary_view);
    secondaryView = rootView.findViewById(R.id.secondary_view);
    // Both children start fully transparent, so nothing shows until startProgress fades them in.
    primaryView.setAlpha(0f);
    secondaryView.setAlpha(0f);
    progressWidth = m.a(getContext()) - m.a(getContext(), 30.0F);
    createUpdateListener();
  }

  private void createUpdateListener() {
    if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 12456).isSupported) {
      return;
    }
    // Created once and reused, so every start of the loop animator drives the same pulse.
    updateListener =
        new ValueAnimator.AnimatorUpdateListener() {
          public static ChangeQuickRedirect patchRedirect;

          @Override
          public void onAnimationUpdate(ValueAnimator animator) {
            if (PatchProxy.proxy(new Object[]{animator}, this, patchRedirect, false, 12446).isSupported) {
              return;
            }
            // The loop runs an int animator, so the value is an Integer, and it is widened to
            // float so that dividing by 100 gives a fraction, not an integer result.
            float value = (Integer) animator.getAnimatedValue();
            // The first half (1 to 100) fades the primary view in and stretches it to 0.8; for
            // example 50 gives alpha 0.5 and scaleX 0.4. A value of 0 changes nothing.
            if (value > 0 && value <= 100) {
              primaryView.setAlpha(value / 100);
              primaryView.setScaleX(0.8f * (value / 100));
            } else if (value > 100 && value <= 200) {
              // The second half fades out while the scale grows from 0.8 to 1.0; for example 150
              // gives scaleValue 0.5, alpha 0.5 and scaleX 0.9.
              float scaleValue = (value - 100) / 100;
              primaryView.setAlpha(1 - scaleValue);
              primaryView.setScaleX(0.8f + 0.2f * scaleValue);
            }
          }
        };
  }

  public void fadeOut() {
    if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 12449).isSupported) {
      return;
    }

    // A new animator replaces the field on each call, and startProgress checks only this latest
    // one.
    fadeOutAnimator = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f);
    fadeOutAnimator.setDuration(300);
    fadeOutAnimator.addListener(
        new AnimatorListenerAdapter() {
          public static ChangeQuickRedirect patchRedirect;

          @Override
          public void onAnimationEnd(Animator animation) {
            if (PatchProxy.proxy(new Object[]{animation}, this, patchRedirect, false, 12448).isSupported) {
              return;
            }
            // Cancelling an animator also calls onAnimationEnd, so this cleanup runs whether the
            // fade finishes or is cancelled from startProgress.
            if (loopAnimator != null) {
              loopAnimator.cancel();
            }
            // Alpha goes back to 1 so the bar is opaque the next time it is shown, while INVISIBLE
            // keeps its layout space.
            setAlpha(1f);
            setVisibility(View.INVISIBLE);
          }
        });
    fadeOutAnimator.start();
  }

  public void cancelAnimations() {
    if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 12455).isSupported) {
      return;
    }
    if (loopAnimator != null) {
      // The update listener is removed before cancelling, so no last frame reaches the primary
      // view.
      loopAnimator.removeAllUpdateListeners();
      loopAnimator.cancel();
    }
    if (fadeInAnimator != null) {
      fadeInAnimator.removeAllListeners();
      fadeInAnimator.cancel();
    }
    if (fadeOutAnimator != null) {
      fadeOutAnimator.removeAllListeners();
      fadeOutAnimator.cancel();
    }
  }

  public void startProgress() {
    if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 12450).isSupported) {
      return;
    }
    if (getVisibility() != View.VISIBLE) {
      setVisibility(View.VISIBLE);
    }
    if (loopAnimator == null) {
      // Built only on the first call and kept, so later calls reuse the same loop animator.
      loopAnimator = ValueAnimator.ofInt(0, 200);
      applyDuration(loopAnimator, 600);
      loopAnimator.setRepeatCount(ObjectAnimator.INFINITE);
      loopAnimator.addUpdateListener(updateListener);
    }

    if (fadeInAnimator == null) {
      fadeInAnimator = ObjectAnimator.ofFloat(secondaryView, "alpha", 0f, 1f);
      fadeInAnimator.setDuration(300);
      // Adds the end listener that starts the loop when the fade-in finishes.
      chainLoopAnimation();
    }

    if (fadeOutAnimator != null && fadeOutAnimator.isRunning()) {
      fadeOutAnimator.cancel();
      // Cancelling the fade-out runs its end handler, which hides the bar, so it is made visible
      // again before fading back in.
      setVisibility(View.VISIBLE);
      startFadeInAnimation();
    } else {
      // If the fade-in or the loop is already running, calling again does not restart it.
      if (!fadeInAnimator.isRunning() && !loopAnimator.isRunning()) {
        startFadeInAnimation();
      }
    }
  }

  private void startFadeInAnimation() {
    if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 12451).isSupported) {
      return;
    }
    // Run before each fade-in so the end listener can be added back after cancelAnimations has
    // removed all listeners; the listener-list check decides whether a second one is added.
    chainLoopAnimation();
    fadeInAnimator.start();
  }

  // starts the loop animation once the fade-in has ended
  private void chainLoopAnimation() {
    if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 12454).isSupported) {
      return;
    }
    if (com.bytedance.common.utility.collection.b_2.a(fadeInAnimator.getListeners())) {
      fadeInAnimator.addListener(
          new AnimatorListenerAdapter() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onAnimationEnd(Animator animation) {
              if (PatchProxy.proxy(
                  new Object[]{animation}, this, patchRedirect, false, 12447).isSupported) {
                return;
              }
              // The update listener is added back under this check before the loop starts, since
              // cancelAnimations removes it.
              if (com.bytedance.common.utility.collection.b_2.a(loopAnimator.getListeners())) {
                loopAnimator.addUpdateListener(updateListener);
              }
              loopAnimator.start();
            }
          });
    }
  }

  /**
   * Static and returns the animator from setDuration, so the call can be chained.
   */
  public static ValueAnimator applyDuration(ValueAnimator anim, long duration) {
    PatchProxyResult result = PatchProxy.proxy(
        new Object[]{anim, new Long(duration)}, null, patchRedirect, true, 12452);
    if (result.isSupported) {
      return (ValueAnimator) result.result;
    }
    AnimatorScaleUtils.resetAnimatorDurationScale();
    return anim.setDuration(duration);
  }
}
