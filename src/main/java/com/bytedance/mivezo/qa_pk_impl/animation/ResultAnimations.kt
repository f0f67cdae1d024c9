/*
 * Plays selection feedback on three views at once. The default button and the result button each
 * shrink slightly and spring back. The result button is briefly hidden and fades in. The resultV
 * view scales up past full size and then settles. createResultAnimator builds these four tracks
 * from createPressPulse and ViewAnimations helpers and runs them together. Each method first
 * checks PatchProxy.proxy and returns its result when it reports support.
 */
package com.bytedance.mivezo.qa_pk_impl.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.view.View
import android.view.animation.LinearInterpolator

import androidx.core.view.animation.PathInterpolatorCompat

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

object ResultAnimations {
    /**
     * An ease-style cubic curve with a gentle start, a quick middle and a soft landing, shared by
     * both press pulses and the resultV scaling.
     */
    private val commonInterpolator = PathInterpolatorCompat.create(0.25f, 0.1f, 0.25f, 1f)
    /**
     * Scales the view from 1 to 0.9 in 150 ms, then back to 1 in 250 ms, one after the other, for
     * a 400 ms press.
     */
    private fun createPressPulse(view: View): Animator {
        val proxy = PatchProxy.proxy(arrayOf<Any?>(view), this, quickRedirect, false, 10325);
        return if (proxy.isSupported) proxy.result as Animator
        else {
            val scaleX1Y1Animator = ViewAnimations.animateScale(view, 1f, 0.9f, 150L, commonInterpolator)
            val scaleX095Y095Animator = ViewAnimations.animateScale(view, 0.9f, 1f, 250L, commonInterpolator)
            AnimatorSet().apply {
                playSequentially(scaleX1Y1Animator, scaleX095Y095Animator)
            }
        }
    }

    @JvmField
    var quickRedirect: ChangeQuickRedirect? = null;

    /**
     * Hides the view when the pulse starts and shows it again 135 ms later through a Runnable
     * posted on the view. The reshow is not tied to the animation, so cancelling the pulse still
     * lets it run.
     */
    class HideThenShowListener(private val view: View) : AnimatorListenerAdapter() {
        override fun onAnimationStart(animator: Animator) {
            val proxy = PatchProxy.proxy(arrayOf<Any?>(animator), this, quickRedirect, false, 10323);
            if (proxy.isSupported) return
            else {

                view.visibility = View.GONE
                view.postDelayed(object : Runnable {
                    override fun run() {
                        val proxy = PatchProxy.proxy(arrayOf<Any?>(), this, quickRedirect, false, 10322);
                        if (proxy.isSupported) return
                        else {
                            view.visibility = View.VISIBLE

                        }
                    }
                }, 135L)
            }
        }

        companion object {
            @JvmField
            var quickRedirect: ChangeQuickRedirect? = null
        }
    }

    /**
     * Worked example: resultBtn alpha rises linearly from 0 to 0.4 over 150 ms, so when it
     * reappears at 135 ms it is already at 0.36, and it reaches 1 at 250 ms. resultV finishes at
     * 300 ms, and the whole set ends at 400 ms, when both pulses finish.
     */
    fun createResultAnimator(defaultBtn: View, resultBtn: View, resultV: View): Animator {
        val proxy = PatchProxy.proxy(arrayOf<Any?>(defaultBtn, resultBtn, resultV), this, quickRedirect, false, 10324);
        return if (proxy.isSupported) proxy.result as Animator
        else {

            val originPres = createPressPulse(defaultBtn)
            val selectPres = createPressPulse(resultBtn).apply {
                addListener(HideThenShowListener(resultBtn))
            }
            val selectBtnAnimatorUp = ViewAnimations.animateAlpha(resultBtn, 0f, 0.4f, 150L, LinearInterpolator())
            val selectBtnAnimatorDown = ViewAnimations.animateAlpha(resultBtn, 0.4f, 1f, 100L, LinearInterpolator())
            val selectBtnAnimatorSet = AnimatorSet().apply {
                playSequentially(selectBtnAnimatorUp, selectBtnAnimatorDown)
            }
            val selectVAnimatorUp = ViewAnimations.animateScale(resultV, 0f, 1.3f, 150L, commonInterpolator)
            val selectVAnimatorDown = ViewAnimations.animateScale(resultV, 1.3f, 1.0f, 150L, commonInterpolator)
            val selectVAnimatorSet = AnimatorSet().apply {
                playSequentially(selectVAnimatorUp, selectVAnimatorDown)
            }
            AnimatorSet().apply {
                // All four tracks start at the same instant. defaultBtn only pulses and keeps its
                // alpha.
                playTogether(originPres, selectPres, selectBtnAnimatorSet, selectVAnimatorSet)
            }
        }
    }
}
