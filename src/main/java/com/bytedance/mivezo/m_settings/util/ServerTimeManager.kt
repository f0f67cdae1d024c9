/*
 * Keeps a clock that can follow the server instead of the device wall clock by storing an offset
 * in seconds between a reported server time and the seconds elapsed since boot. setServerTime
 * passes that time to setNeedAddSeconds, which persists the offset together with the elapsed value
 * of that moment, and the initializer reloads both on start. The time getters add the offset to
 * elapsed time while it is non-zero and otherwise fall back to System.currentTimeMillis. Once a
 * server time arrives, a lock-state refresh is posted to the main handler. Each method and getter
 * asks PatchProxy first and uses its result, or skips its own work, when the proxy reports
 * support.
 */
package com.bytedance.mivezo.m_settings.util

import android.os.SystemClock
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mivezo.log.LogUtils
import com.bytedance.ultraman.utils.DateUtils
import com.bytedance.mivezo.utils.KevaRepos
import com.bytedance.mivezo.utils.MainHandlerUtils
import com.bytedance.ultraman.utils.TimeFormatter

object ServerTimeManager {
    var changeQuickRedirect: ChangeQuickRedirect? = null
    /**
     * Set true by the first setServerTime call, whether or not that call changed the offset, and
     * never reset; while false, a small gap still posts SyncTask.
     */
    var calibrated = false
        private set
    /**
     * Offset in seconds added to elapsed seconds to get server time; zero means no offset, so the
     * getters use the device clock.
     */
    private var needAddSeconds = KevaRepos.getSettingRepo().getInt("need_add_seconds", 0).let {
        // A stored offset holds only while elapsed time has not dropped below the elapsed value
        // saved with it; elapsedRealtime restarts at boot, so a smaller value signals a reboot and
        // the offset becomes 0.
        if (getElapsedSeconds() < KevaRepos.getSettingRepo().getInt("need_add_elapsed", 0)) 0 else it
    }
    /**
     * Read once when the object is created, defaulting to true; later changes to the stored flag
     * are not seen.
     */
    val isUseServerTime = KevaRepos.getSettingRepo().getBoolean("use_server_time", true)
    /**
     * Posted only on the first setServerTime call whose gap is within 20 seconds.
     */
    object SyncTask : Runnable {
        var changeQuickRedirect: ChangeQuickRedirect? = null
        override fun run() {
            if (PatchProxy.proxy(
                    arrayOf(),
                    this,
                    changeQuickRedirect,
                    false,
                    8495
                ).isSupported
            ) {
                return
            }
            LockTaskHelper.applyLockState()
        }
    }

    /**
     * Posted after every call that rewrites the offset, even when already calibrated.
     */
    object ForcedSyncTask : Runnable {
        var changeQuickRedirect: ChangeQuickRedirect? = null
        override fun run() {
            if (PatchProxy.proxy(
                    arrayOf(),
                    this,
                    changeQuickRedirect,
                    false,
                    8494
                ).isSupported
            ) {
                return
            }
            LockTaskHelper.applyLockState()
        }
    }

    private fun getElapsedRealtime(): Long {
        val proxy = PatchProxy.proxy(
            arrayOf(),
            this,
            changeQuickRedirect,
            false,
            8496
        )
        return if (proxy.isSupported) (proxy.result as Long) else SystemClock.elapsedRealtime()
    }

    private fun getElapsedSeconds(): Int {
        val proxy = PatchProxy.proxy(
            arrayOf(),
            this,
            changeQuickRedirect,
            false,
            8499
        )
        return if (proxy.isSupported) (proxy.result as Int) else TimeFormatter.toSeconds(
            SystemClock.elapsedRealtime()
        )
    }

    val currentTimeString: String
        get() {
            val proxy = PatchProxy.proxy(
                arrayOf(),
                this,
                changeQuickRedirect,
                false,
                8503
            )
            return if (proxy.isSupported) proxy.result as String else {
                // Needs both the flag and a non-zero offset, while currentTimeSeconds applies the
                // offset regardless of the flag, so the two can disagree when the flag is false.
                if (isUseServerTime && needAddSeconds != 0) currentTimeSeconds.toString() else TimeFormatter.toSeconds(
                    System.currentTimeMillis()
                )
                    .toString()
            }
        }

    val currentTimeSeconds: Int
        get() {
            val proxy = PatchProxy.proxy(
                arrayOf(),
                this,
                changeQuickRedirect,
                false,
                8497
            )
            return if (proxy.isSupported) proxy.result as Int else {
                if (needAddSeconds != 0) {
                    // For example, an offset of 999700 with 360 elapsed seconds gives 1000060.
                    getElapsedSeconds() + needAddSeconds
                } else {
                    TimeFormatter.toSeconds(System.currentTimeMillis())
                }
            }
        }

    val currentTimeMillis: Long
        get() {
            val proxy = PatchProxy.proxy(
                arrayOf(),
                this,
                changeQuickRedirect,
                false,
                8498
            )
            return if (proxy.isSupported) proxy.result as Long else {
                if (needAddSeconds != 0) {
                    // The offset is scaled to milliseconds, so an offset of 999700 with 360000 ms
                    // since boot yields 1000060000.
                    getElapsedRealtime() + needAddSeconds * 1000L
                } else {
                    System.currentTimeMillis()
                }
            }
        }

    val encryptedTime: String
        get() {
            val proxy = PatchProxy.proxy(
                arrayOf(),
                this,
                changeQuickRedirect,
                false,
                8501
            )
            return if (proxy.isSupported) proxy.result as String else {
                // Honors the flag alone; currentTimeSeconds itself still falls back to the device
                // clock when the offset is 0.
                if (isUseServerTime) {
                    DateUtils.getDatePart(
                        currentTimeSeconds.toString()
                    )
                } else {
                    DateUtils.getDatePart(
                        TimeFormatter.toSeconds(System.currentTimeMillis()).toString()
                    )
                }
            }
        }

    val hourOfDay: Int
        get() {
            val proxy =
                PatchProxy.proxy(
                    arrayOf(),
                    this,
                    changeQuickRedirect,
                    false,
                    8504
                )
            return if (proxy.isSupported) proxy.result as Int else {
                val dateString: String =
                    if (isUseServerTime) currentTimeSeconds.toString() else TimeFormatter.toSeconds(
                        System.currentTimeMillis()
                    )
                        .toString()
                val timeString: String = DateUtils.formatStampDateTime(dateString)
                val parts: List<String> = timeString.split(" ")
                // Expects the formatted stamp to have a second space-separated field whose text
                // before the first colon is the hour, so a time part of 14:05 yields 14; any other
                // shape makes the indexing or parseInt throw.
                val hourString = parts[1].split(":")[0]
                java.lang.Integer.parseInt(hourString)
            }
        }

    private fun setNeedAddSeconds(serverTime: Int) {
        if (PatchProxy.proxy(
                arrayOf(serverTime),
                this,
                changeQuickRedirect,
                false,
                8500
            ).isSupported
        ) {
            return
        }
        val elapsedSeconds = getElapsedSeconds()
        // With a server time of 1000000 and 300 elapsed seconds, the stored offset is 999700.
        needAddSeconds = serverTime - elapsedSeconds
        KevaRepos.getSettingRepo().storeInt("need_add_seconds", needAddSeconds)
        // The elapsed value is kept so that the initializer can tell after a restart whether the
        // offset still belongs to this boot.
        KevaRepos.getSettingRepo().storeInt("need_add_elapsed", elapsedSeconds)
        LogUtils.debug(
            "TimeLock",
            "打印：修改needAddSeconds为:$needAddSeconds"
        )
    }

    fun setServerTime(serverTime: Int) {
        if (!PatchProxy.proxy(
                arrayOf(serverTime),
                this,
                changeQuickRedirect,
                false,
                8502
            ).isSupported
        ) {
            val formatStampDateTime = DateUtils.formatStampDateTime(
                serverTime.toString()
            )
            LogUtils.debug(
                "TimeLock",
                "打印:ServerTimeManager.setServerTime$formatStampDateTime"
            )
            // Measured against currentTimeSeconds, which already includes any offset, so a
            // calibrated clock gives a small gap and is left unchanged.
            val timeGap = Math.abs(serverTime - currentTimeSeconds)
            LogUtils.debug(
                "TimeLock",
                "打印: timeGap:$timeGap"
            )
            // 如果本地与服务端时间差超过20秒，则校准本地服务端时间
            if (timeGap > 20) {
                // Only a gap of 21 seconds or more rewrites the offset; a gap of exactly 20 does
                // not.
                setNeedAddSeconds(serverTime)
                LogUtils.debug(
                    "TimeLock",
                    "打印：校准本地服务端时间: timeGap: $timeGap"
                )
                calibrated = true
                MainHandlerUtils.getMainHandler().post(ForcedSyncTask)
            } else if (!calibrated) {
                // Within tolerance, the lock state is refreshed only on the first call; later
                // calls within 20 seconds post nothing.
                calibrated = true
                MainHandlerUtils.getMainHandler().post(SyncTask)
            }
        }
    }
}
