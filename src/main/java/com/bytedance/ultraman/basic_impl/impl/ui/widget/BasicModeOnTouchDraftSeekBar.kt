package com.bytedance.ultraman.basic_impl.impl.ui.widget

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.bytedance.mivezo.common_feed.ui.widget.OnTouchDraftSeekBar

/**
 * The feed seek bar with the fade animations the basic mode bottom bar plays when the volume hint
 * takes its place and gives it back.
 */
class BasicModeOnTouchDraftSeekBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    OnTouchDraftSeekBar(context, attrs, defStyleAttr) {

    fun getShowAnim(): Animator = ObjectAnimator.ofFloat(this, View.ALPHA, alpha, 1f).setDuration(200)

    fun getHideAnim(): Animator = ObjectAnimator.ofFloat(this, View.ALPHA, alpha, 0f).setDuration(200)
}
