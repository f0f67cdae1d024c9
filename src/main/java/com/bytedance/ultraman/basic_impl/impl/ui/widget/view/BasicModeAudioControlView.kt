/*
 * The view starts fully transparent. showEnabledState and showDisabledState only set the text and
 * restart a 1500 ms countdown to the fade-out; the fade-in comes from the animator that callers
 * get from getShowVolumeAnim and start. volumeShowing turns true when a show animation starts and
 * false when a hide animation ends. Every animator handed out is kept so that cancelAnimations can
 * stop all of them.
 */
package com.bytedance.ultraman.basic_impl.impl.ui.widget.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.bytedance.ultraman.basic_impl.R

/**
 * The volume hint in the basic mode bottom bar: shows whether sound is on or off, and tells its
 * listener when it shows and hides.
 */
class BasicModeAudioControlView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    interface OnAudioControlViewHideListener {
        fun onShow()
        fun onHide()
    }

    private val label = TextView(context).apply {
        gravity = Gravity.CENTER
        setTextColor(0xFFFFFFFF.toInt())
    }
    private var hideListener: OnAudioControlViewHideListener? = null
    private var volumeShowing = false
    private val animators = ArrayList<Animator>()
    /**
     * Builds a new hide animator each time it runs, so the fade starts from whatever alpha the
     * view has at that moment.
     */
    private val hideRunnable = Runnable { getHideVolumeAnim().start() }

    init {
        addView(label, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        alpha = 0f
    }

    fun setOnAudioControlViewHideListener(listener: OnAudioControlViewHideListener?) {
        hideListener = listener
    }

    fun isVolumeShowing(): Boolean = volumeShowing

    fun showEnabledState() {
        label.setText(R.string.basic_volume_on)
        postHide()
    }

    fun showDisabledState() {
        label.setText(R.string.basic_volume_off)
        postHide()
    }

    /**
     * Fades from the current alpha, so a view that is already half faded still takes the full 200
     * ms to reach 1.
     */
    fun getShowVolumeAnim(): Animator = ObjectAnimator.ofFloat(this, View.ALPHA, alpha, 1f).setDuration(200).also {
        it.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                volumeShowing = true
                hideListener?.onShow()
            }
        })
        // Each call adds another animator to the list, and only cancelAnimations empties it.
        animators.add(it)
    }

    fun getHideVolumeAnim(): Animator = ObjectAnimator.ofFloat(this, View.ALPHA, alpha, 0f).setDuration(200).also {
        it.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                volumeShowing = false
                hideListener?.onHide()
            }
        })
        animators.add(it)
    }

    fun cancelAnimations() {
        // The pending hide is removed first, so no new animator can start after the cancel. A hide
        // animator that is cancelled while running still gets onAnimationEnd, so volumeShowing
        // turns false and onHide fires.
        removeCallbacks(hideRunnable)
        animators.forEach { it.cancel() }
        animators.clear()
    }

    private fun postHide() {
        // Removing the pending hide first means that repeated calls restart the 1500 ms countdown
        // instead of queueing several fade-outs.
        removeCallbacks(hideRunnable)
        postDelayed(hideRunnable, 1500)
    }
}
