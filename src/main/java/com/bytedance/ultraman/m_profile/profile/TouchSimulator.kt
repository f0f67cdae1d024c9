/*
 * Simulates a drag on a view by dispatching synthesized MotionEvents straight to its
 * dispatchTouchEvent. simulateDrag is the entry point: without a positive duration it sends DOWN,
 * one MOVE and UP in a row; otherwise it sends DOWN at the start point and runs a ValueAnimator
 * over Pair<Float, Float> positions. During the animation PairEvaluator interpolates the point,
 * TouchUpdateListener sends a MOVE for each frame, and TouchEndListener closes the gesture with UP
 * or CANCEL at the end point. Every function here first offers its call to PatchProxy with the
 * shared changeQuickRedirect.
 */
package com.bytedance.ultraman.m_profile.profile

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.TypeEvaluator
import android.animation.ValueAnimator
import android.view.MotionEvent
import android.view.View
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mivezo.utils.AnimatorScaleUtils

object TouchSimulator {
    @kotlin.jvm.JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    private fun buildMotionEvent(event: Int, x: Float, y: Float): MotionEvent {
        val result = PatchProxy.proxy(arrayOf<Any?>(event, x, y), this, changeQuickRedirect, false, 7939)
        if (result.isSupported) {
            return result.result as MotionEvent
        }
        // downTime equals eventTime for every event, MOVE and UP included, rather than carrying
        // the time of the gesture's DOWN; meta state is 0.
        return MotionEvent.obtain(System.currentTimeMillis(), System.currentTimeMillis(), event, x, y, 0)
    }

    private fun dragInstantly(view: View, start: Pair<Float, Float>, end: Pair<Float, Float>) {
        if (PatchProxy.proxy(arrayOf<Any?>(view, start, end), this, changeQuickRedirect, false, 7944).isSupported) {
            return
        }
        view.dispatchTouchEvent(buildMotionEvent(MotionEvent.ACTION_DOWN, start.first, start.second))
        // Only one MOVE is sent, jumping straight from the start to the end with no points in
        // between.
        view.dispatchTouchEvent(buildMotionEvent(MotionEvent.ACTION_MOVE, end.first, end.second))
        view.dispatchTouchEvent(buildMotionEvent(MotionEvent.ACTION_UP, end.first, end.second))
    }

    private fun dragAnimated(view: View, start: Pair<Float, Float>, end: Pair<Float, Float>, duration: Long) {
        if (PatchProxy.proxy(arrayOf<Any?>(view, start, end, duration), this, changeQuickRedirect, false, 7942).isSupported) {
            return
        }
        var animator = ValueAnimator.ofObject(PairEvaluator(), start, end).apply {
            addUpdateListener(TouchUpdateListener(view))
            addListener(TouchEndListener(view, end))
        }
        // DOWN is dispatched before the animator starts, so the view receives it before the first
        // MOVE from TouchUpdateListener.
        view.dispatchTouchEvent(buildMotionEvent(MotionEvent.ACTION_DOWN, start.first, start.second))
        // applyDuration calls AnimatorScaleUtils.resetAnimatorDurationScale and then sets the
        // duration, so both happen before start.
        animator.applyDuration(duration)
        animator.start()
    }

    @JvmStatic
    fun ValueAnimator.applyDuration(duration: Long): ValueAnimator {
        val result = PatchProxy.proxy(arrayOf<Any?>(this, duration), null, changeQuickRedirect, true, 7943)
        if (result.isSupported) {
            return result.result as ValueAnimator
        }
        AnimatorScaleUtils.resetAnimatorDurationScale()
        return setDuration(duration)
    }

    class TouchUpdateListener(private val view: View):ValueAnimator.AnimatorUpdateListener {
        companion object{
            @kotlin.jvm.JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        override fun onAnimationUpdate(animation: ValueAnimator) {
            if (PatchProxy.proxy(arrayOf<Any?>(animation), this, changeQuickRedirect, false, 7935).isSupported) {
                return
            }
            // A missing position is sent as (0, 0)
            val value = animation.animatedValue as? Pair<*, *>
            // The cast throws if an element is a non-Float value; PairEvaluator only produces
            // Float pairs.
            val x = value?.first as Float? ?: 0f
            val y = value?.second as Float? ?: 0f
            view.dispatchTouchEvent(buildMotionEvent(MotionEvent.ACTION_MOVE, x, y))
        }
    }

    class TouchEndListener(private val view: View, private val end: Pair<Float, Float>):AnimatorListenerAdapter()  {
        companion object{
            @kotlin.jvm.JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        override fun onAnimationCancel(animation: Animator) {
            if (PatchProxy.proxy(arrayOf<Any?>(animation), this, changeQuickRedirect, false, 7936).isSupported) {
                return
            }
            super.onAnimationCancel(animation)
            // CANCEL is sent at the end point, not at the last animated position; because
            // ValueAnimator also calls onAnimationEnd after a cancel, an UP follows this CANCEL.
            view.dispatchTouchEvent(buildMotionEvent(MotionEvent.ACTION_CANCEL, end.first, end.second))
        }

        override fun onAnimationEnd(animation: Animator) {
            if (PatchProxy.proxy(arrayOf<Any?>(animation), this, changeQuickRedirect, false, 7937).isSupported) {
                return
            }
            super.onAnimationEnd(animation)
            view.dispatchTouchEvent(buildMotionEvent(MotionEvent.ACTION_UP, end.first, end.second))
        }
    }

    class PairEvaluator: TypeEvaluator<Pair<Float, Float>> {
        companion object{
            @kotlin.jvm.JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        @Suppress("UNCHECKED_CAST")
        override fun evaluate(fraction: Float, startValue: Pair<Float, Float>?, endValue: Pair<Float, Float>?): Pair<Float, Float> {
            val result = PatchProxy.proxy(arrayOf<Any?>(fraction, startValue, endValue), this, changeQuickRedirect, false, 7938)
            if (result.isSupported) {
                return result.result as Pair<Float, Float>
            }
            // If either value is missing, the result is (0, 0).
            if (startValue == null || endValue == null) return Pair(0f, 0f)
            // Each axis is interpolated linearly: from (0, 100) to (200, 300) at fraction 0.25
            // gives (50, 150).
            return Pair(startValue.first + (endValue.first - startValue.first) * fraction, startValue.second + (endValue.second - startValue.second) * fraction)
        }
    }

    @JvmStatic
    fun simulateDrag(targetView: View, fromPosition: Pair<Float, Float>, toPosition: Pair<Float, Float>, duration: Long) {
        if (PatchProxy.proxy(arrayOf<Any?>(targetView, fromPosition, toPosition, duration), null, changeQuickRedirect, true, 7941).isSupported) {
            return
        }
        // Zero or negative durations take the instant path, so 0 sends DOWN, MOVE and UP back to
        // back, while 300 animates over 300 ms.
        if (duration <= 0) {
            dragInstantly(targetView, fromPosition, toPosition)
        } else {
            dragAnimated(targetView, fromPosition, toPosition, duration)
        }
    }
}
