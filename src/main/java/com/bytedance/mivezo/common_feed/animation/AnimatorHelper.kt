/*
 * Builds and caches ValueAnimators that animate a view's alpha, a view's bottom padding, or a
 * ScrollMentionTextView's height, and can play several of them together. Each builder returns a
 * shared no-op animator when the view is null or the start and end values are equal. Otherwise it
 * looks up a cached animator by a key built from the view hash and the endpoints, and creates and
 * caches one when none is found. Before returning, it cancels a running instance and swaps in the
 * caller's listener. Callers start the result themselves or pass a list to playAnimators, and
 * releaseCaches cancels and drops every cached animator.
 */
package com.bytedance.mivezo.common_feed.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.util.LruCache
import android.view.View
import android.view.animation.Interpolator
import androidx.core.view.animation.PathInterpolatorCompat
import com.bytedance.mivezo.uikits.widgets.textview.ScrollMentionTextView
import com.bytedance.mivezo.utils.AnimatorScaleUtils

object AnimatorHelper {
    /**
     * Each cache keeps at most five animators. The least recently used one is evicted without
     * being cancelled.
     */
    private val heightAnimCache = LruCache<Int, ValueAnimator>(5)
    private val paddingAnimCache = LruCache<Int, ValueAnimator>(5)
    private val alphaAnimCache = LruCache<Int, ValueAnimator>(5)

    /**
     * Lazy initialisation is not synchronised.
     */
    private val interpolator: Interpolator by lazy(LazyThreadSafetyMode.NONE) {
        PathInterpolatorCompat.create(0.46F, 0F, 0.18F, 1F)
    }

    /**
     * Holds a single value, so it has nothing to animate. The same instance is shared by every
     * call that bails out early.
     */
    private val emptyAnimator: ValueAnimator by lazy(LazyThreadSafetyMode.NONE) {
        ValueAnimator.ofInt(0)
    }

    /**
     * 释放缓存的动画
     */
    @JvmStatic
    fun releaseCaches() {
        fun LruCache<Int, ValueAnimator>.evictSafely() {
            try {
                // Iterates over a copy of the entries, so the loop does not read the live map
                // while the cache changes. Each animator is cancelled so that none keeps updating
                // its view after it is dropped.
                val snapshot = snapshot()
                for (entry in snapshot.entries) {
                    entry.value.cancel()
                }
                if (size() > 0) {
                    evictAll()
                }
            } catch (e: Exception) {
                // 释放失败时忽略
            }
        }
        heightAnimCache.evictSafely()
        alphaAnimCache.evictSafely()
        paddingAnimCache.evictSafely()
    }

    /**
     * 批量播放动画
     */
    fun playAnimators(animators: List<Animator>?) {
        if (animators.isNullOrEmpty()) {
            return
        }
        val first = AnimatorSet()
        // AnimatorSet passes this interpolator to all child animators, which replaces any
        // interpolator they had.
        first.interpolator = interpolator
        first.playTogether(animators)
        first.start()
    }

    /**
     * 设置动画时长
     */
    @JvmStatic
    fun applyDuration(animator: ValueAnimator, duration: Long): ValueAnimator {
        AnimatorScaleUtils.resetAnimatorDurationScale()
        return animator.setDuration(duration)
    }

    /**
     * 透明度动画
     */
    @JvmStatic
    fun alphaAnimator(view: View?, startAlpha: Float, endAlpha: Float, duration: Long, adapter: AnimatorListenerAdapter?): Animator {
        // Float values contribute their hash codes to the key, so fractional values are distinguished.
        if (view == null || startAlpha == endAlpha) {
            return emptyAnimator
        }
        // Example: a view hash of 100 with start 0.0 and end 1.0 gives 100 + 0 + 1.0f.hashCode() *
        // 9.
        val hashcode = view.hashCode() + startAlpha.hashCode() * 7 + endAlpha.hashCode() * 9
        var anim = alphaAnimCache.get(hashcode)
        if (anim == null) {
            anim = ValueAnimator.ofFloat(startAlpha, endAlpha)
            anim.addUpdateListener { animator ->
                val alpha = animator.animatedValue as Float
                // Frames below zero are not applied, so the view keeps its last non-negative
                // value.
                if (alpha >= 0) {
                    view.alpha = alpha
                }
            }
            alphaAnimCache.put(hashcode, anim)
        }
        if (anim.isRunning) {
            anim.cancel()
        }
        // Duration is applied on every call, so a cached hit uses the requested duration.
        applyDuration(anim, duration)
        // This clears only start, end and cancel listeners. The update listener added at creation
        // stays attached.
        anim.removeAllListeners()
        adapter?.let { anim.addListener(it) }
        return anim
    }

    /**
     * 底部内边距动画
     */
    @JvmStatic
    fun paddingAnimator(view: View?, startPadding: Int, endPadding: Int, duration: Long, adapter: AnimatorListenerAdapter?): Animator {
        if (view == null || startPadding == endPadding) {
            return emptyAnimator
        }
        // Example: a view hash of 100 with padding 0 to 20 gives a key of 100 + 0 + 180 = 280.
        val hashcode = view.hashCode() + startPadding * 7 + endPadding * 9
        var anim = paddingAnimCache.get(hashcode)
        if (anim == null) {
            anim = ValueAnimator.ofInt(startPadding, endPadding)
            // The duration is set only when the animator is created. A cache hit keeps the
            // duration from that first call.
            applyDuration(anim, duration)
            anim.addUpdateListener { animator ->
                val pad = animator.animatedValue as Int
                // A negative padding frame is skipped. Left, top and right padding are re-read on
                // every frame.
                if (pad >= 0) {
                    view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, pad)
                }
            }
            paddingAnimCache.put(hashcode, anim)
        }
        if (anim.isRunning) {
            anim.cancel()
        }
        anim.removeAllListeners()
        adapter?.let { anim.addListener(it) }
        return anim
    }

    /**
     * 高度动画
     */
    @JvmStatic
    fun heightAnimator(view: ScrollMentionTextView?, startHeight: Int, endHeight: Int, duration: Long, adapter: AnimatorListenerAdapter?): Animator {
        if (view == null || startHeight == endHeight) {
            return emptyAnimator
        }
        val hashcode = view.hashCode() + startHeight * 7 + endHeight * 9
        var anim = heightAnimCache.get(hashcode)
        if (anim == null) {
            anim = ValueAnimator.ofInt(startHeight, endHeight)
            applyDuration(anim, duration)
            anim.addUpdateListener { animator ->
                val height = animator.animatedValue as Int
                // Unlike padding, a zero height is also skipped, so the view is never set to
                // height 0.
                if (height > 0) {
                    view.height = height
                }
            }
            heightAnimCache.put(hashcode, anim)
        }
        if (anim.isRunning) {
            anim.cancel()
        }
        anim.removeAllListeners()
        adapter?.let { anim.addListener(it) }
        return anim
    }
}
