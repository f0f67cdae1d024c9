/*
 * Animates a tab title in a RelativeLayout when the tab's selection changes. Each constructor runs
 * init, which converts 8dp and 3dp to pixels and builds two 300 ms animators. onFinishInflate
 * finds the title view and only then turns animation on. setSelected cancels both animators and
 * starts one of them, and each frame is passed through the static forwardAnimationUpdate to
 * applyAnimationFrame, which moves and scales the title. Every method first asks PatchProxy and
 * skips its own body when the result reports isSupported.
 */
package com.bytedance.mivezo.m_profile.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mivezo.utils.AnimatorScaleUtils

class TeenProfileTabView : RelativeLayout {

    /**
     * Bound in onFinishInflate, so setText called before inflation finishes throws, because the
     * lateinit property has not been assigned yet.
     */
    private lateinit var titleView: TextView

    /**
     * Pixel lengths from init, truncated toward zero: at density 2.75, 8dp gives 22 and 3dp gives
     * 8.
     */
    private var slideDistance = 0
    private var shadowOffset = 0

    private var showAnimator: ValueAnimator? = null
    private var hideAnimator: ValueAnimator? = null

    /**
     * Stays false until onFinishInflate has bound titleView, so setSelected does not touch
     * titleView before that.
     */
    private var animateEnabled = false
    /**
     * When true, the play methods set a fixed alpha on the title instead of starting an animator.
     */
    private var reducedMotion = false

    constructor(context: Context?) : super(context) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        init()
    }

    override fun onFinishInflate() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 7926).isSupported) {
            return
        }
        super.onFinishInflate()
        titleView = findViewById<View>(android.R.id.text1) as TextView
        animateEnabled = true
    }

    private fun init() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 7924).isSupported) {
            return
        }
        // Multiplying by density gives dp in pixels before the animators are built.
        context.resources.displayMetrics.density.let {
            slideDistance = ((8 * it).toInt())
            shadowOffset = ((3 * it).toInt())
        }
        initShowAnimator()
        initHideAnimator()
    }

    private fun initShowAnimator() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 7929).isSupported) {
            return
        }
        // The value runs from 1 down to 0, so the title moves from its resting pose to the raised,
        // smaller pose.
        showAnimator = ValueAnimator.ofFloat(1f, 0f)
                .also {
                    it.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                        override fun onAnimationUpdate(animator: ValueAnimator) {
                            if (PatchProxy.proxy(arrayOf<Any>(animator), this, changeQuickRedirect, false, 7919).isSupported) {
                                return
                            }
                            forwardAnimationUpdate(this@TeenProfileTabView, animator)
                        }
                    })
                    setAnimationDuration(it, 300L)
                }
    }

    private fun initHideAnimator() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 7923).isSupported) {
            return
        }
        // The value runs from 0 up to 1, so the title returns from the raised, smaller pose to its
        // resting pose.
        hideAnimator = ValueAnimator.ofFloat(0f, 1f)
                .also {
                    it.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                        override fun onAnimationUpdate(animator: ValueAnimator) {
                            if (PatchProxy.proxy(arrayOf<Any>(animator), this, changeQuickRedirect, false, 7920).isSupported) {
                                return
                            }
                            forwardAnimationUpdate(this@TeenProfileTabView, animator)
                        }
                    })
                    // The listener only passes onAnimationEnd on to its superclass.
                    it.addListener(AnimationEndListener())
                    setAnimationDuration(it, 300L)
                }
    }

    private fun playShowAnimation() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 7928).isSupported) {
            return
        }
        if (reducedMotion) {
            titleView.alpha = 1f
        } else {
            showAnimator!!.start()
        }
    }

    private fun playHideAnimation() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 7931).isSupported) {
            return
        }
        if (reducedMotion) {
            titleView.alpha = 0.6f
        } else {
            hideAnimator!!.start()
        }
    }

    fun setText(title: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(title), this, changeQuickRedirect, false, 7930).isSupported) {
            return
        }
        titleView.text = title
    }

    override fun setSelected(selected: Boolean) {
        // the patch hook receives the flag boxed as a byte
        if (PatchProxy.proxy(arrayOf<Any>((if (selected) 1 else 0).toByte()), this, changeQuickRedirect, false, 7927).isSupported) {
            return
        }
        super.setSelected(selected)
        // Both animators are cancelled first so they never drive the title together. The new
        // animator then starts from its own first value, not from wherever the cancelled one
        // stopped.
        showAnimator!!.cancel()
        hideAnimator!!.cancel()
        if (selected) {
            if (animateEnabled) {
                playShowAnimation()
            }
        } else {
            if (animateEnabled) {
                playHideAnimation()
            }
        }
    }

    private fun applyAnimationFrame(va: ValueAnimator) {
        if (PatchProxy.proxy(arrayOf<Any>(va), this, changeQuickRedirect, false, 7925).isSupported) {
            return
        }
        val fraction = va.animatedValue as Float
        // The offset is 0 at value 1 and -slideDistance at value 0. For example, value 0.5 with
        // slideDistance 22 gives -11.
        titleView.translationY = (fraction - 1f) * slideDistance
        // The scale goes from 1 at value 1 down to 0.87 at value 0. At value 0.5 it is 0.935.
        val na: Float = 1f - 0.13f * (1f - fraction)
        titleView.scaleX = na
        titleView.scaleY = na
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        @JvmStatic
        fun setAnimationDuration(animator: ValueAnimator, duration: Long): ValueAnimator {
            val proxy = PatchProxy.proxy(arrayOf<Any>(animator, duration), null, changeQuickRedirect, true, 7932)
            return if (proxy.isSupported) {
                proxy.result as ValueAnimator
            } else {
                AnimatorScaleUtils.resetAnimatorDurationScale()
                animator.setDuration(duration)
            }
        }

        @JvmStatic
        fun forwardAnimationUpdate(view: TeenProfileTabView, va: ValueAnimator) {
            if (PatchProxy.proxy(arrayOf<Any>(view, va), null, changeQuickRedirect, true, 7934).isSupported) {
                return
            }
            view.applyAnimationFrame(va)
        }
    }

    internal class AnimationEndListener : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            if (PatchProxy.proxy(arrayOf<Any>(animation), this, changeQuickRedirect, false, 7921).isSupported) {
                return
            }
            super.onAnimationEnd(animation)
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }
}
