package com.bytedance.mivezo.home.bottomview.tab

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator

/**
 * This listener counts rotation repeats and stops repeating once the tab is no longer refreshing.
 */
class RotationRepeatListener(
    private val rotationAnimator: ObjectAnimator,
    private val tab: BottomTabView
) : AnimatorListenerAdapter() {
    override fun onAnimationRepeat(animation: Animator) {
        // Counting a completed turn lets stopRefreshAnimation skip its 300 ms delay.
        tab.rotationCount++
        super.onAnimationRepeat(animation)
        if (!tab.isRefreshing) {    // 停止后续旋转
            // Setting repeatCount to 0 during a repeat lets the current turn finish; it ends at
            // -360°, which looks the same as 0°.
            rotationAnimator.repeatCount = 0
        }
    }
}
