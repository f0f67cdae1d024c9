/*
 * Builds and caches ValueAnimators that drive a view's alpha, bottom padding or height, and plays
 * groups of them with one shared ease curve. Each animate method first checks the hotfix redirect.
 * It returns a shared empty animator for a null view or equal endpoints. Otherwise it looks up a
 * per-kind LruCache keyed from the view hash and the endpoints, and builds and caches an animator
 * on a miss. Before returning, it cancels the animator if it is running and strips earlier
 * listeners, so only the caller's adapter fires. The returned animators are not started here;
 * callers start them or pass them to playAnimators, and clearCaches cancels and drops the cached
 * ones.
 */
package com.bytedance.mivezo.basic_impl.description

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.util.LruCache
import android.view.View
import android.view.animation.Interpolator
import androidx.core.view.animation.PathInterpolatorCompat
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mivezo.uikits.widgets.textview.ScrollMentionTextView
import com.bytedance.mivezo.utils.AnimatorScaleUtils
import kotlin.LazyThreadSafetyMode

/**
 * 动画预处理相关工具类
 * 统一管理动画时长，提供插值器
 */
object AnimatorHelper {
    /**
     * When PatchProxy reports a call as supported through this redirect, each method here returns
     * the redirect's result instead of running its own body.
     */
    @JvmField
    var quickRedirect: ChangeQuickRedirect? = null

    /**
     * 缓存一些预处理好的高度动画
     */
    private val heightAnimators = LruCache<Int, ValueAnimator>(5)

    /**
     * 缓存一些预处理好的padding动画
     */
    private val paddingAnimators = LruCache<Int, ValueAnimator>(5)

    /**
     * 缓存一些预处理好的alpha动画
     */
    private val alphaAnimators = LruCache<Int, ValueAnimator>(5)

    /**
     * 公共插值器
     */
    private val defaultInterpolator by lazy(LazyThreadSafetyMode.NONE, InterpolatorFactory)

    /**
     * 一个空值动画
     */
    private val emptyValueAnimator by lazy(LazyThreadSafetyMode.NONE, EmptyAnimatorFactory)

    /**
     * 清空缓存
     */
    @JvmStatic
    fun clearCaches() {
        if (PatchProxy.proxy(emptyArray(), null, quickRedirect, true, 1547).isSupported) return
        // Each cache is cleared independently, and evictSafely swallows its own failures, so a
        // problem in one cache does not stop the following caches from being cleared.
        CacheEvictor.evictSafely(heightAnimators)
        CacheEvictor.evictSafely(alphaAnimators)
        CacheEvictor.evictSafely(paddingAnimators)
    }

    /**
     * 播放动画集合
     * @param animators 多个动画
     */
    fun playAnimators(animators: List<Animator>?) {
        if (PatchProxy.proxy(arrayOf(animators), this, quickRedirect, false, 1546).isSupported) return
        // A null or empty list returns without creating a set, so nothing starts.
        if (animators == null || animators.isEmpty()) return
        val animatorSet = AnimatorSet()
        animatorSet.apply {
            // An AnimatorSet's interpolator is applied to each child animation, so every animator
            // played here shares the default ease curve whatever interpolator it had.
            interpolator = this@AnimatorHelper.getInterpolator()
            // playTogether starts every animator at once, and each keeps its own duration.
            playTogether(animators)
            start()
        }
    }

    /**
     * 设置动画时长
     * @param animator 动画实例
     * @param duration 指定的时长
     */
    @JvmStatic
    fun applyDuration(animator: ValueAnimator, duration: Long): ValueAnimator {
        PatchProxy.proxy(arrayOf(animator, duration), null, quickRedirect, true, 1541).let {
            if (it.isSupported) return it.result as ValueAnimator
        }
        // resetAnimatorDurationScale is called before each duration is set. setDuration returns
        // the same animator, so the argument is also the result.
        AnimatorScaleUtils.resetAnimatorDurationScale()
        return animator.setDuration(duration)
    }

    /**
     * 获取透明度动画
     * @param targetView 目标视图
     * @param from 起始透明度
     * @param to 结束的透明度
     * @param duration 动画时长
     * @param animatorListenerAdapter 动画监听器
     */
    @JvmStatic
    fun animateAlpha(targetView: View?, from: Float, to: Float, duration: Long, animatorListenerAdapter: AnimatorListenerAdapter?): Animator {
        PatchProxy.proxy(arrayOf(targetView, from, to, duration, animatorListenerAdapter), null, quickRedirect, true, 1539).let {
            if (it.isSupported) return it.result as Animator
        }
        // A null view or an unchanged value gets the single shared empty animator, so callers can
        // start the result without a null check.
        if (targetView == null || from == to) return getEmptyAnimator()
        // The key mixes the view's hash with the bit patterns of the endpoints.
        // Example: for padding with view hash h, from 10 and to 40 the key is h + 70 + 360 = h +
        // 430.
        val key = targetView.hashCode() + from.hashCode() * 7 + to.hashCode() * 9
        // Each cache holds five animators; a miss builds one and stores it under the key, evicting
        // the least recently used entry once full. A hit reuses the update listener from the first
        // build, which writes to the view captured at that time.
        val animator = alphaAnimators[key] ?: ValueAnimator.ofFloat(from, to).apply {
            addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                override fun onAnimationUpdate(animator: ValueAnimator) {
                    if (PatchProxy.proxy(arrayOf(animator), this, quickRedirect, false, 1533).isSupported) return
                    val alpha = animator.animatedValue as Float
                    // Frames below 0 are skipped, so an animation ending at 0 still sets 0.
                    if (alpha >= 0) targetView.alpha = alpha
                }
            })
            alphaAnimators.put(key, this)
        }
        // A running animator is cancelled before it is handed out again, so the caller's start
        // begins from the first value instead of overlapping the old run.
        if (animator.isRunning) animator.cancel()
        // Duration is applied on every call here, so a cached alpha animator takes the latest
        // duration argument.
        applyDuration(animator, duration)
        // removeAllListeners drops adapters from earlier callers but not update listeners, which
        // are held separately, so the alpha-writing listener survives.
        animator.removeAllListeners()
        animatorListenerAdapter?.let {
            animator.addListener(it)
        }
        return animator
    }

    /**
     * 获取底部padding动画
     * @param targetView 目标视图
     * @param from 起始padding
     * @param to 结束的padding
     * @param duration 动画时长
     * @param animatorListenerAdapter 动画监听器
     */
    @JvmStatic
    fun animatePadding(targetView: View?, from: Int, to: Int, duration: Long, animatorListenerAdapter: AnimatorListenerAdapter?): Animator {
        PatchProxy.proxy(arrayOf(targetView, from, to, duration, animatorListenerAdapter), null, quickRedirect, true, 1545).let {
            if (it.isSupported) return it.result as Animator
        }
        if (targetView == null || from == to) return getEmptyAnimator()
        // Example: for view hash h, padding 0 to 24 gives key h + 0 + 216 = h + 216.
        val key = targetView.hashCode() + from * 7 + to * 9
        val animator = paddingAnimators[key] ?: ValueAnimator.ofInt(from, to).apply {
            // Duration is set only when the animator is built; a cache hit keeps the duration from
            // its first build and ignores the duration argument.
            applyDuration(this, duration)
            addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                override fun onAnimationUpdate(animator: ValueAnimator) {
                    if (PatchProxy.proxy(arrayOf(animator), this, quickRedirect, false, 1537).isSupported) return
                    val bottomPadding = animator.animatedValue as Int
                    // Only the bottom padding changes; left, top and right are read fresh on each
                    // frame, and a value of 0 is still applied.
                    if (bottomPadding >= 0) targetView.setPadding(targetView.paddingLeft, targetView.paddingTop, targetView.paddingRight, bottomPadding)
                }
            })
            paddingAnimators.put(key, this)
        }
        if (animator.isRunning) animator.cancel()
        animator.removeAllListeners()
        animatorListenerAdapter?.let {
            animator.addListener(it)
        }
        return animator
    }

    /**
     * 获取高度动画
     * @param targetView 目标视图
     * @param from 起始高度
     * @param to 结束的高度
     * @param duration 动画时长
     * @param animatorListenerAdapter 动画监听器
     */
    @JvmStatic
    fun animateHeight(targetView: ScrollMentionTextView?, from: Int, to: Int, duration: Long, animatorListenerAdapter: AnimatorListenerAdapter?): Animator {
        PatchProxy.proxy(arrayOf(targetView, from, to, duration, animatorListenerAdapter), null, quickRedirect, true, 1543).let {
            if (it.isSupported) return it.result as Animator
        }
        if (targetView == null || from == to) return getEmptyAnimator()
        val key = targetView.hashCode() + from * 7 + to * 9
        val animator = heightAnimators[key] ?: ValueAnimator.ofInt(from, to).apply {
            applyDuration(this, duration)
            addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                override fun onAnimationUpdate(animator: ValueAnimator) {
                    if (PatchProxy.proxy(arrayOf(animator), this, quickRedirect, false, 1536).isSupported) return
                    val height = animator.animatedValue as Int
                    // Heights of 0 or less are skipped, so an animation toward 0 leaves the view
                    // at its last positive frame.
                    if (height > 0) targetView.setHeight(height)
                }
            })
            heightAnimators.put(key, this)
        }
        if (animator.isRunning) animator.cancel()
        animator.removeAllListeners()
        animatorListenerAdapter?.let {
            animator.addListener(it)
        }
        return animator
    }

    /**
     * 获取插值器
     */
    private fun getInterpolator(): Interpolator {
        PatchProxy.proxy(emptyArray(), this, quickRedirect, false, 1540).let {
            if (it.isSupported) return it.result as Interpolator
        }
        // Created on first read without synchronization, then reused by every AnimatorSet that
        // playAnimators builds.
        return defaultInterpolator
    }

    /**
     * 获取空动画
     */
    private fun getEmptyAnimator(): ValueAnimator {
        PatchProxy.proxy(emptyArray(), this, quickRedirect, false, 1542).let {
            if (it.isSupported) return it.result as ValueAnimator
        }
        // The empty animator has no update listener, so starting it changes no view, and every
        // caller receives this same instance.
        return emptyValueAnimator
    }

    /**
     * 缓存工具类
     */
    object CacheEvictor {
        @JvmField
        var quickRedirect: ChangeQuickRedirect? = null
        fun evictSafely(cache: LruCache<Int, ValueAnimator>) {
            if (PatchProxy.proxy(arrayOf(cache), this, quickRedirect, false, 1538).isSupported) return
            try {
                // snapshot returns a copy, so cancel callbacks cannot disturb the iteration over
                // entries.
                val map = cache.snapshot()
                map.entries.forEach {
                    it.value.apply {
                        cancel()
                    }
                }
                // Eviction runs only after all entries are cancelled; any exception stops the pass
                // and is ignored, leaving the cache's remaining entries in place.
                if (cache.size() > 0) cache.evictAll()
            } catch (e: Exception) {
                // 忽略清理过程中的异常
            }
        }
    }

    /**
     * 插值器创建工厂
     */
    object InterpolatorFactory : Function0<Interpolator> {
        @JvmField
        var quickRedirect: ChangeQuickRedirect? = null
        /**
         * Serves as the initializer for the lazy defaultInterpolator, so it runs when that value
         * is first read.
         */
        override fun invoke(): Interpolator = createInterpolator()
        private fun createInterpolator(): Interpolator {
            PatchProxy.proxy(emptyArray(), this, quickRedirect, false, 1534).let {
                if (it.isSupported) return it.result as Interpolator
            }
            // Cubic curve with control points (0.46, 0) and (0.18, 1): motion starts slowly,
            // speeds up mid-way and settles gently at the end.
            return PathInterpolatorCompat.create(.46f, 0f, .18f, 1f)
        }
    }

    /**
     * 空动画创建工厂
     */
    object EmptyAnimatorFactory : Function0<ValueAnimator> {
        @JvmField
        var quickRedirect: ChangeQuickRedirect? = null
        /**
         * Serves as the initializer for the lazy emptyValueAnimator, so one instance is built on
         * first use.
         */
        override fun invoke(): ValueAnimator = createAnimator()
        private fun createAnimator(): ValueAnimator {
            PatchProxy.proxy(emptyArray(), this, quickRedirect, false, 1535).let {
                if (it.isSupported) return it.result as ValueAnimator
            }
            return ValueAnimator.ofInt(0)
        }
    }
}
