/*
 * Records stage timestamps and durations into one shared TrackParams and merges them into other
 * tracking params on request. Timestamps come from SystemClock.elapsedRealtime in milliseconds, so
 * differences are not affected by wall-clock changes. markEnd and recordDuration store the end
 * timestamp and then compute the duration against the fixed enter-start key, which must already
 * hold a timestamp. computeDuration writes a duration only once per key. Every method checks a
 * patch hook first, which may replace or skip the body.
 */
package com.bytedance.mivezo.utils.stage

import android.os.SystemClock
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ultraman.utils.lazyValue
import com.bytedance.mivezo.utils.track.TrackParams
import com.bytedance.mivezo.utils.track.TrackParamsFiller

open class StageTimer : TrackParamsFiller {

    companion object {
        @JvmField
        var quickRedirect: ChangeQuickRedirect? = null
    }

    private val params = lazyValue { TrackParams() }

    ////////////////////////////////////////// interfaces //////////////////////////////////////////

    override fun fillTrackParams(params: TrackParams) {
        if (PatchProxy.proxy(arrayOf<Any>(params), this, quickRedirect, false, 13483).isSupported) {
            return
        }
        // Copies all stage timestamps and durations collected so far into the caller's params.
        params.merge(getParams())
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////

    /** 记录开始状态 */
    fun markStart(stageKey: String) {
        if (PatchProxy.proxy(arrayOf<Any>(stageKey), this, quickRedirect, false, 13486).isSupported) {
            return
        }
        val startTimeStamp = SystemClock.elapsedRealtime()
        // put overwrites any earlier timestamp under the same key.
        getParams().put(stageKey, startTimeStamp)
    }

    /** 只在尚未记录过时记录开始状态 */
    fun markStartIfAbsent(stageKey: String) {
        if (PatchProxy.proxy(arrayOf<Any>(stageKey), this, quickRedirect, false, 13484).isSupported) {
            return
        }
        val startTimeStamp = SystemClock.elapsedRealtime()
        getParams().putIfNull(stageKey, startTimeStamp)
    }

    /** 记录结束状态 */
    fun markEnd(endKey: String) {
        if (PatchProxy.proxy(arrayOf<Any>(endKey), this, quickRedirect, false, 13487).isSupported) {
            return
        }
        // The duration key is derived from the end key, so markEnd("load") stores "load" and
        // "load_duration".
        recordDuration("${endKey}_duration", endKey)
    }

    /** 在 TrackParams 上执行 block */
    fun runWith(block: (TrackParams) -> Unit) {
        if (PatchProxy.proxy(arrayOf<Any>(block), this, quickRedirect, false, 13482).isSupported) {
            return
        }
        block(getParams())
    }

    /** 本质是计算 enter_start 到 endkey 的时间差别 */
    fun recordEnterDuration(durationKey: String, endKey: String): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(durationKey, endKey), this, quickRedirect, false, 13481)
        if (result.isSupported) {
            return result.result as Boolean
        }
        // The start timestamp must already be stored under "enter_start_elapsed_timestamp", for
        // example through markStart or runWith; without it nothing is stored and false is
        // returned.
        return computeDuration(durationKey, "enter_start_elapsed_timestamp", endKey)
    }

    /** 记录 endKey 的时间，然后把 enter_start 到 endKey 的时间差别存储到 durationKey 中 */
    fun recordDuration(durationKey: String, endKey: String): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(durationKey, endKey), this, quickRedirect, false, 13480)
        if (result.isSupported) {
            return result.result as Boolean
        }
        // The end timestamp is overwritten on every call, but the duration is only written the
        // first time. If the enter start is 1000 and markEnd("load") runs at 1350, load_duration
        // becomes 350; a second call at 1500 updates "load" but leaves 350 and returns false.
        markStart(endKey)
        return recordEnterDuration(durationKey, endKey)
    }

    /** 计算 startKey 到 endKey的时间差别，然后存储到 durationKey 中 */
    fun computeDuration(durationKey: String, startKey: String, endKey: String): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(durationKey, startKey, endKey), this, quickRedirect, false, 13485)
        if (result.isSupported) {
            return result.result as Boolean
        }
        // An already stored duration is never replaced, and the result is false in that case.
        val existingDuration: Any? = getParams().get(durationKey, null)
        if (existingDuration != null) {
            return false
        }
        val startTime: Long? = getParams().get(startKey, null)
        if (startTime != null) {
            val endTime: Long? = getParams().get(endKey, null)
            if (endTime != null) {
                // A missing start or end key leaves durationKey unset and returns false.
                val duration = endTime - startTime
                getParams().putIfNull(durationKey, duration)
                return true
            }
        }
        return false
    }

    private fun getParams(): TrackParams {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, quickRedirect, false, 13479)
        // Unless the hook supplies one, the TrackParams held in params is returned, so all stage
        // methods read and write the same params.
        return (if (result.isSupported) result.result else params.value) as TrackParams
    }
}
