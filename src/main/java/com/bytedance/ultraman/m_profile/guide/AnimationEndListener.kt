package com.bytedance.ultraman.m_profile.guide

import android.view.animation.Animation

/**
 * An animation listener for callers that only handle the end of the animation.
 */
abstract class AnimationEndListener : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {}

    override fun onAnimationRepeat(animation: Animation?) {}
}
