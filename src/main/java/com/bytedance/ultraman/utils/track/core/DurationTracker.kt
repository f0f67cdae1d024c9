/*
 * Measures the time since start() with SystemClock.elapsedRealtime and writes it under durationKey
 * on every fill. It also writes the start time under a hidden key, so a later fill from those same
 * params can still compute the duration.
 */
package com.bytedance.ultraman.utils.track.core

import android.os.SystemClock
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mivezo.utils.track.TrackParams
import com.bytedance.mivezo.utils.track.TrackParamsFiller

/**
 * 基于时间戳的 Tracker
 * 这里提供一些较长时间的时间统计, 比如一个页面停留的时长
 * 坑: 较长事件的记录我们会将最终的结果存到 TrackNode 中去，因此<b>复用同一个 Tracker 会污染数据</b>
 */
open class DurationTracker(private val durationKey: String) : TrackParamsFiller {

    /**
     * Contains "__track__", so ParamFilter strips it from event parameter maps.
     */
    private val startTimeKey: String = "__track__start_time_$durationKey"

    private var startTime = 0L

    companion object {
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
    }
    fun start() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, patchRedirect, false, 13740).isSupported) {
            return
        }
        startTime = SystemClock.elapsedRealtime()
    }

    override fun fillTrackParams(params: TrackParams) {
        // 这里统计一下当前时间就行了
        if (PatchProxy.proxy(arrayOf<Any>(params), this, patchRedirect, false, 13739).isSupported) {
            return
        }
        if (startTime > 0) {
            // 开始新的统计
            params.put(startTimeKey, startTime)
            // Example: start() at 10000 and a fill at 13500 writes 3500 under durationKey.
            params.put(durationKey, SystemClock.elapsedRealtime() - startTime)

        } else {
            // Not started here: take the start time written by an earlier fill and cache it in the
            // field, so later fills take the first branch. When optLong yields 0 or less, nothing
            // is written.
            startTime = params.optLong(startTimeKey)
            if (startTime > 0) {
                params.put(durationKey, SystemClock.elapsedRealtime() - startTime)
            }
        }
    }

}
