/*
 * Throttles repeated clicks per view by remembering each view's last click time, in milliseconds
 * from the monotonic nanoTime clock.
 */
package com.bytedance.mivezo.utils

import android.view.View

import java.util.WeakHashMap

/**
 * @desc: 用于View的快速点击控制
 * 使用WeakHashMap，GC时控件会被回收，记录的对应点击时间也会自动消失
 */
object ClickThrottleUtils {
    // 简单实现控件的预保存地址和时间，WeakHashMap不会影响GC
    private val lastClickTimes = WeakHashMap<View, Long>()

    fun isRapidClick(view: View?): Boolean {
        return isRapidClick(view, 1000L)
    }

    fun isRapidClick(view: View?, intervalMillis: Long): Boolean {
        if (view == null) {
            return false
        }
        val lastClickTime = lastClickTimes[view]
        val currentTime = System.nanoTime() / 1000000
        // Every click, rapid or not, refreshes the stored time; with 1000 ms, clicks at 0, 800 and
        // 1600 are all rapid after the first.
        if (lastClickTime != null) {
            val delay = currentTime - lastClickTime
            lastClickTimes[view] = currentTime
            return delay <= intervalMillis
        }
        lastClickTimes[view] = currentTime
        return false
    }
}
