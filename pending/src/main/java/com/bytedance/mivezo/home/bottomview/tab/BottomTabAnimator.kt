/*
 * Animates a bottom tab that can swap its title text for a spinning refresh icon. Starting a
 * refresh hides the title, pops the icon in and pulses its scale, then hands off to a rotation
 * that repeats until isRefreshing() turns false. Stopping a refresh shrinks the icon away first
 * and then grows the title back. Selection and deselection only tween the title's scale and alpha,
 * and the badge is shown or hidden directly. Each method first asks PatchProxy and returns at once
 * when it reports the call as supported, and the ValueAnimators get their durations through
 * applyDuration.
 */
package com.bytedance.mivezo.home.bottomview.tab

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mivezo.utils.AnimatorScaleUtils

class BottomTabAnimator protected constructor() : BaseTabView(null, null) {
    /**
     * Gate for startRefreshAnimation: while this is false, a refresh request does nothing.
     */
    private var shouldPlayRotation = false
    /**
     * Made visible by showActiveIcon and removed from layout by hideActiveIcon.
     */
    private lateinit var badgeView: ImageView
    /**
     * Icon that scales, fades and spins during a refresh; other classes can read it, but only this
     * class can assign it.
     */
    lateinit var refreshTab: ImageView
        private set
    /**
     * Label that selection changes fade, that a refresh removes from layout, and that
     * stopRefreshAnimation grows back.
     */
    private lateinit var titleText: TextView

    /**
     * Fades the title from full alpha down to 0.6 over 300 ms and leaves its scale alone.
     */
    override fun animateDeselect() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 4855).isSupported) {
            return
        }
        ValueAnimator.ofFloat(0.0f, 1.0f).also {
            it.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                public var changeQuickRedirect: ChangeQuickRedirect? = null

                override fun onAnimationUpdate(animation: ValueAnimator) {
                    if (PatchProxy.proxy(arrayOf(animation), this, changeQuickRedirect, false, 4842).isSupported) {
                        return
                    }
                    // Progress from 0 to 1 becomes a fade of at most 0.4, so progress 0.5 gives
                    // alpha 0.8 and the end gives 0.6.
                    val floatValue = (animation.animatedValue as Float) * 0.4f
                    titleText.setAlpha(1.0f - floatValue)
                }
            })
        }.run {
            BottomTabAnimator.applyDuration(this, 300)
            start()
        }
    }

    /**
     * Removes the title from layout (GONE), then pops refreshTab from zero scale and alpha to full
     * over 100 ms and makes it visible right after the set starts.
     */
    private fun playEnterAnimation() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 4854).isSupported) {
            return
        }
        titleText.setVisibility(8)
        val ofFloatX = ObjectAnimator.ofFloat(refreshTab, "scaleX", 0.0f, 1.0f)
        val ofFloatY = ObjectAnimator.ofFloat(refreshTab, "scaleY", 0.0f, 1.0f)
        val ofFloatAlpha = ObjectAnimator.ofFloat(refreshTab, "alpha", 0.0f, 1.0f)
        AnimatorSet().also {
            it.play(ofFloatX).with(ofFloatY).with(ofFloatAlpha)
            it.duration = 100
            it.start()
        }
        refreshTab.setVisibility(0)
    }

    override fun hideActiveIcon() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 4851).isSupported) {
            return
        }
        badgeView.setVisibility(8)
    }

    override fun hideIdleIcon() {
    }

    override fun onDeselectionComplete() {
    }

    override fun onSelectWhileAnimating() {
    }

    override fun onSelectWhileRefreshing() {
    }

    override fun onSelectionComplete() {
    }

    override fun showActiveIcon() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 4853).isSupported) {
            return
        }
        badgeView.setVisibility(0)
    }

    override fun showIdleIcon() {
    }

    /**
     * Runs only when shouldPlayRotation is true. After the enter pop, the icon pulses 1 → 0.8 → 1
     * on both axes over 200 ms, and RestartOnEndListener starts the rotation once that set ends,
     * so the spin does not overlap the pulse.
     */
    override fun startRefreshAnimation() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 4859).isSupported || !shouldPlayRotation) {
            return
        }
        playEnterAnimation()
        val ofFloatX = ObjectAnimator.ofFloat(refreshTab, "scaleX", 1.0f, 0.8f, 1.0f).also {
            it.duration = 200
        }
        val ofFloatY = ObjectAnimator.ofFloat(refreshTab, "scaleY", 1.0f, 0.8f, 1.0f).also {
            it.duration = 200
        }
        // One turn is -360 degrees in 650 ms and restarts from 0 each cycle; 1000 repeats cap the
        // spin at 1001 turns, about 650 s.
        ObjectAnimator.ofFloat(refreshTab, "rotation", 0.0f, -360.0f).also {
            it.duration = 650
            it.repeatMode = 1
            it.repeatCount = 1000
            it.addListener(object : AnimatorListenerAdapter() {
                public var changeQuickRedirect: ChangeQuickRedirect? = null

                override fun onAnimationRepeat(animation: Animator) {
                    if (PatchProxy.proxy(arrayOf(animation), this, changeQuickRedirect, false, 4843).isSupported) {
                        return
                    }
                    super.onAnimationRepeat(animation)
                    // Stop spinning once the refresh is over
                    if (!isRefreshing()) {
                        it.repeatCount = 0
                    }
                }
            })
        }.run {
            // Inside run, `this` is the rotation animator, and the listener is attached right
            // after start, before the 200 ms set can end.
            AnimatorSet().also {
                it.play(ofFloatX).with(ofFloatY)
                it.start()
                it.addListener(RestartOnEndListener(this))
            }
        }
    }

    /**
     * Undoes the refresh look in two steps: the icon shrinks and fades out, then the title grows
     * back in.
     */
    override fun stopRefreshAnimation() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 4849).isSupported) {
            return
        }
        val animatorImage = ValueAnimator.ofFloat(0.0f, 1.0f).also {
            BottomTabAnimator.applyDuration(it, 200)
            it.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                public var changeQuickRedirect: ChangeQuickRedirect? = null

                override fun onAnimationUpdate(animation: ValueAnimator) {
                    if (PatchProxy.proxy(arrayOf(animation), this, changeQuickRedirect, false, 4845).isSupported) {
                        return
                    }
                    // A value v maps to 1 - v for scale and alpha, so v = 0.25 leaves the icon at
                    // 0.75 size and opacity.
                    val floatValue = animation.animatedValue as Float
                    refreshTab.scaleX = (1.0f - floatValue)
                    refreshTab.scaleY = (1.0f - floatValue)
                    refreshTab.alpha = (1.0f - floatValue)
                }
            })
            it.addListener(object : AnimatorListenerAdapter() {
                public var changeQuickRedirect: ChangeQuickRedirect? = null

                override fun onAnimationEnd(animation: Animator) {
                    if (PatchProxy.proxy(arrayOf(animation), this, changeQuickRedirect, false, 4846).isSupported) {
                        return
                    }
                    // INVISIBLE hides the icon but keeps its layout space.
                    refreshTab.setVisibility(4)
                }
            })
        }
        val animatorText = ValueAnimator.ofFloat(0.0f, 1.0f).also {
            BottomTabAnimator.applyDuration(it, 200)
            it.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                public var changeQuickRedirect: ChangeQuickRedirect? = null

                override fun onAnimationUpdate(animation: ValueAnimator) {
                    if (PatchProxy.proxy(arrayOf(animation), this, changeQuickRedirect, false, 4847).isSupported) {
                        return
                    }
                    val floatValue = animation.animatedValue as Float
                    // The title grows from 0 to full size; an unselected tab tops out at alpha
                    // 0.6, the deselected level, so v = 0.5 gives alpha 0.3 when unselected and
                    // 0.5 when selected.
                    titleText.scaleX = floatValue
                    titleText.scaleY = floatValue
                    val textAlpha = if (!isTabSelected()) floatValue * 0.6f else floatValue
                    titleText.alpha = textAlpha
                }
            })
            it.addListener(object : AnimatorListenerAdapter() {
                public var changeQuickRedirect: ChangeQuickRedirect? = null

                override fun onAnimationStart(animation: Animator) {
                    if (PatchProxy.proxy(arrayOf(animation), this, changeQuickRedirect, false, 4848).isSupported) {
                        return
                    }
                    // playEnterAnimation left the title GONE, so it has to become visible before
                    // the first frame of its growth.
                    titleText.setVisibility(0)
                }
            })
        }
        AnimatorSet().also {
            // before() chains the two steps, so the title appears only after the 200 ms icon exit,
            // for 400 ms in total.
            it.play(animatorImage).before(animatorText)
            it.start()
        }
    }

    /**
     * Sets the title color at once, without animation.
     */
    fun setTextColor(@ColorInt color: Int) {
        if (PatchProxy.proxy(arrayOf<Any>(color), this, changeQuickRedirect, false, 4852).isSupported) {
            return
        }
        titleText.setTextColor(color)
    }

    /**
     * Pulses the title's scale over 300 ms while raising its alpha from 0.6 to 1.
     */
    override fun animateSelect(selected: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any>((if (selected) 1 else 0).toByte()), this, changeQuickRedirect, false, 4856).isSupported) {
            return
        }
        ValueAnimator.ofFloat(0.0f, 1.0f).also {
            it.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                public var changeQuickRedirect: ChangeQuickRedirect? = null

                override fun onAnimationUpdate(animation: ValueAnimator) {
                    if (PatchProxy.proxy(arrayOf(animation), this, changeQuickRedirect, false, 4841).isSupported) {
                        return
                    }
                    val floatValue = animation.animatedValue as Float
                    // Up to progress 0.66 the scale climbs linearly to 1.04, so 0.33 gives 1.02;
                    // after that it falls by 0.04 for each further 0.33 of progress.
                    if (floatValue <= 0.66f) {
                        val scale = floatValue / 0.66f * 0.04f + 1.0f
                        titleText.scaleX = scale
                        titleText.scaleY = scale
                    } else {
                        val scale = 1.04f - (floatValue - 0.66f) / 0.33f * 0.04f
                        titleText.scaleX = scale
                        titleText.scaleY = scale
                    }
                    // Alpha starts at 0.6, the level animateDeselect ends on, and reaches 1.0 at
                    // the end; progress 0.5 gives 0.8.
                    titleText.alpha = floatValue * 0.4f + 0.6f
                }
            })
        }.run {
            BottomTabAnimator.applyDuration(this, 300)
            start()
        }
    }

    companion object {
        /**
         * Handle that the class's own methods pass to PatchProxy; the anonymous listeners pass
         * their own field instead.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        @JvmStatic
        fun applyDuration(animator: ValueAnimator, duration: Long): ValueAnimator? {
            val patchProxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(animator, duration), null, changeQuickRedirect, true, 4858)
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as ValueAnimator?
            }
            AnimatorScaleUtils.resetAnimatorDurationScale()
            return animator.setDuration(duration)
        }
    }

    /**
     * Starts the wrapped animator when the observed animation ends; this is how the rotation
     * follows the pulse.
     */
    class RestartOnEndListener(private val animator: ObjectAnimator) : AnimatorListenerAdapter() {
        companion object {
            public var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        override fun onAnimationEnd(animation: Animator) {
            if (PatchProxy.proxy(arrayOf(animation), this, changeQuickRedirect, false, 4844).isSupported) {
                return
            }
            super.onAnimationEnd(animation)
            animator.start()
        }
    }
}
