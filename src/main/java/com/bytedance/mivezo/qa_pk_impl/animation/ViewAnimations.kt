/*
 * Small factories that turn a view, start and end values, a duration and an interpolator into an
 * ObjectAnimator on one View property: scaleX, scaleY, alpha, translationX or translationY.
 * animateScale pairs the private scaleX and scaleY builders in an AnimatorSet so the view scales
 * evenly. No helper starts its animator; callers compose the animators and start them. Each helper
 * first calls PatchProxy.proxy and returns the proxy's result when it reports support.
 */
package com.bytedance.mivezo.qa_pk_impl.animation

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.Interpolator

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

object ViewAnimations {
    /**
     * The string names a View property, and ObjectAnimator calls its setter, here setScaleX, on
     * every frame.
     */
    private fun createScaleXAnimator(view: View, from: Float, to: Float, duration: Long, interpolator: Interpolator): Animator {
        val proxy = PatchProxy.proxy(arrayOf<Any?>(view, from, to, duration, interpolator), this, quickRedirect, false, 10284);
        return if (proxy.isSupported) proxy.result as Animator
        else {

            return ObjectAnimator.ofFloat(view, "scaleX", from, to).apply {
                this.duration = duration
                this.interpolator = interpolator
            }
        }
    }

    private fun createScaleYAnimator(view: View, from: Float, to: Float, duration: Long, interpolator: Interpolator): Animator {
        val proxy = PatchProxy.proxy(arrayOf<Any?>(view, from, to, duration, interpolator), this, quickRedirect, false, 10285);
        return if (proxy.isSupported) proxy.result as Animator
        else {
            return ObjectAnimator.ofFloat(view, "scaleY", from, to).apply {
                this.duration = duration
                this.interpolator = interpolator
            }
        }
    }

    /**
     * Passed to each PatchProxy.proxy call in this object.
     */
    @JvmField
    var quickRedirect: ChangeQuickRedirect? = null;

    /**
     * Both axes share the same values, duration and curve, so X and Y stay equal at every frame,
     * and the set lasts exactly the given duration.
     */
    fun animateScale(view: View, from: Float, to: Float, duration: Long, interpolator: Interpolator): Animator {
        val proxy = PatchProxy.proxy(arrayOf<Any?>(view, from, to, duration, interpolator), this, quickRedirect, false, 10282);
        return if (proxy.isSupported) proxy.result as Animator
        else {
            val scaleXAnimator = createScaleXAnimator(view, from, to, duration, interpolator);
            val scaleYAnimator = createScaleYAnimator(view, from, to, duration, interpolator);
            AnimatorSet().apply {
                playTogether(scaleXAnimator, scaleYAnimator)
            };
        }
    }

    /**
     * Only alpha changes, never visibility, so a fade-in on a GONE view remains unseen.
     */
    fun animateAlpha(view: View, from: Float, to: Float, duration: Long, interpolator: Interpolator): Animator {
        val proxy = PatchProxy.proxy(arrayOf<Any?>(view, from, to, duration, interpolator), this, quickRedirect, false, 10280);
        return if (proxy.isSupported) proxy.result as Animator
        else {
            return ObjectAnimator.ofFloat(view, "alpha", from, to).apply {
                this.duration = duration
                this.interpolator = interpolator
            }
        }
    }

    /**
     * Translation is a pixel offset from the view's laid-out position, so from and to are absolute
     * offsets rather than steps added to the current offset.
     */
    fun animateTranslationX(view: View, from: Float, to: Float, duration: Long, interpolator: Interpolator): Animator {
        val proxy = PatchProxy.proxy(arrayOf<Any?>(view, from, to, duration, interpolator), this, quickRedirect, false, 10281);
        return if (proxy.isSupported) proxy.result as Animator
        else {
            return ObjectAnimator.ofFloat(view, "translationX", from, to).apply {
                this.duration = duration
                this.interpolator = interpolator
            }
        }
    }

    fun animateTranslationY(view: View, from: Float, to: Float, duration: Long, interpolator: Interpolator): Animator {
        val proxy = PatchProxy.proxy(arrayOf<Any?>(view, from, to, duration, interpolator), this, quickRedirect, false, 10283);
        return if (proxy.isSupported) proxy.result as Animator
        else {
            ObjectAnimator.ofFloat(view, "translationY", from, to).apply {
                this.duration = duration
                this.interpolator = interpolator
            }
        }
    }
}
