/*
 * Gives every AnimationListener callback an empty body, so a subclass overrides only the ones it
 * needs, usually onAnimationEnd.
 */
package com.bytedance.mivezo.utils;

import android.view.animation.Animation;

/**
 * 只关心动画结束时覆写 {@link #onAnimationEnd}
 */
public abstract class AnimationEndAdapter implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
