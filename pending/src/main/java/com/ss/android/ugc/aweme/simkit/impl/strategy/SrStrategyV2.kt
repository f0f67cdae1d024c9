/*
 * Decides, for each video the player is about to play, whether super-resolution (sr) should be
 * used. It returns 100 to allow it, or another integer code naming the first rule that refused it.
 * Every decision first runs checkSrPrecondition, which drains queued play records into a rolling
 * 10-entry history; the share of sr plays in that history is then compared with the configured
 * srRatio. onRanked and onSelected handle lower-bitrate sr: they trim higher entries off the front
 * of the bitrate list so a lower one is played, and record per video whether this happened.
 * onStart refreshes the cached battery level. State is shared across callbacks through volatile
 * fields, two locks and two synchronized size-capped maps.
 */
package com.ss.android.ugc.aweme.simkit.impl.strategy

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.text.TextUtils
import android.util.Log
import com.bytedance.sysoptimizer.ReceiverRegisterCrashOptimizer
import com.ss.android.ugc.aweme.player.sdk.model.Definition
import com.ss.android.ugc.aweme.simkit.ISimKitService
import com.ss.android.ugc.aweme.simkit.SimKitService
import com.ss.android.ugc.aweme.simkit.api.PlayerCallbacks
import com.ss.android.ugc.aweme.simkit.model.sr.SrSettings
import com.ss.android.ugc.aweme.video.simplayer.ISimPlayerService
import com.ss.android.ugc.playerkit.brightness.SimModelConverter
import com.ss.android.ugc.playerkit.simapicommon.SimApiCommon
import com.ss.android.ugc.playerkit.simapicommon.caption.BitrateItem
import java.util.Collections
import java.util.LinkedList
import java.util.concurrent.ConcurrentLinkedQueue

class SrStrategyV2 : PlayerCallbacks {

    companion object {
        /**
         * Registers through the Application and returns its result; with a null receiver this only
         * fetches the current sticky intent. If registration throws and
         * ReceiverRegisterCrashOptimizer.fixedOpen() is true, the call is retried through the
         * optimizer and its result returned; otherwise the original exception reaches the caller.
         */
        @JvmStatic
        fun registerReceiverSafely(
            app: Application,
            receiver: BroadcastReceiver?,
            intentFilter: IntentFilter?
        ): Intent? {
            try {
                return app.registerReceiver(receiver, intentFilter)
            } catch (e: Exception) {
                if (ReceiverRegisterCrashOptimizer.fixedOpen()) {
                    return ReceiverRegisterCrashOptimizer.registerReceiver(
                        receiver,
                        intentFilter
                    )
                }
                throw e
            }
        }
    }

    /**
     * One playback record, read by updatePlayTimes: isSr feeds the sr history, awemeId links it to
     * openSrIdSet and lowerBitrateSrMap, and srFailReason -7892 causes the record to be skipped.
     * toString only serves the log lines.
     */
    private class PendingPlayTimeMsg {
        val awemeId: String? = null
        val isSr = false
        private val duration = 0L
        val srFailReason = 0
        override fun toString(): String {
            return "awemeId $awemeId isSr $isSr duration $duration srFailReason $srFailReason"
        }
    }

    // 最多保留200条记录
    private class OpenSrIdMap : LinkedHashMap<String, Boolean>() {
        /**
         * LinkedHashMap calls this after every put. Returning true once size exceeds 200 drops the
         * oldest inserted entry, so the 201st distinct id evicts the first. The default
         * constructor keeps insertion order, so putting an existing key again does not move it.
         */
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, Boolean>?): Boolean {
            return size > 200
        }
    }

    // 最多保留200条记录
    private class LowerBitrateSrMap : LinkedHashMap<String, Boolean>() {
        /**
         * Same 200-entry insertion-order cap as OpenSrIdMap, applied to the per-video
         * lower-bitrate outcomes.
         */
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, Boolean>?): Boolean {
            return size > 200
        }
    }

    private val LOG_TAG = "SrStrategyV2"

    /**
     * A battery fraction in 0..1, compared with batteryThreshold. It holds 0.2 until onStart reads
     * a value and keeps its previous value if a read yields nothing.
     */
    @Volatile
    private var batteryPct = 0.2 // 电量

    /**
     * Wall-clock millis of the last battery refresh. Starting at 0 makes the first onStart always
     * refresh.
     */
    @Volatile
    private var lastBatteryTime: Long = 0

    /**
     * Fraction of true entries in srHistory, between 0 and 1. It is written only under srLock and
     * read without it by getType and getDecision.
     */
    @Volatile
    private var srPercent = 0F

    /**
     * Sliding window of at most 10 sr outcomes, oldest first, guarded by srLock.
     */
    private val srHistory = LinkedList<Boolean>()

    private val srLock = Any()

    /**
     * Compared with getFirstNVideos in checkSrPrecondition; while it is below that count, sr is
     * refused with code 16.
     */
    @Volatile
    private var playedVideoCount: Int = 0

    /**
     * Resolved once on first access. If any link in the config chain is null, the null is cached
     * too, so settings stays null and every decision returns early or yields code 1.
     */
    private val settingsLazy: Lazy<SrSettings?> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        SimKitService.INSTANCE().config?.commonConfig?.filterConfig
    }
    private val settings: SrSettings?
        get() = settingsLazy.value

    // 待处理的播放时长消息
    private val pendingPlayTimeMsgs = ConcurrentLinkedQueue<PendingPlayTimeMsg>()

    /**
     * Maps an awemeId to whether getDecision opened sr for it. updatePlayTimes checks only
     * containsKey, so ids recorded as false still have their play records counted.
     */
    private val openSrIdSet = Collections.synchronizedMap(OpenSrIdMap())

    /**
     * 码率判定相关变量,如果用户选择的清晰度在阈值内, 则判断当前的清晰度能否由低码率sr产生。
     * 如果可以, 且满足SR自身判定条件, 那么返回给播放库删除高码率, 进行sr。
     */
    // 低码率sr历史记录
    private val lowerBrHistory = LinkedList<Boolean>()
    /**
     * Guards lowerBrHistory and the recomputation of lowerBrSrPercent.
     */
    private val lowerBrLock = Any()

    /**
     * Fraction of true entries in lowerBrHistory. onRanked and onSelected trim the bitrate list
     * only while it is below lowerBrThreshold.
     */
    @Volatile
    private var lowerBrSrPercent = 0F

    // 本次播放视频是否采用sr清晰度
    private val lowerBitrateSrMap =
        Collections.synchronizedMap(LowerBitrateSrMap())

    // 释放纹理后的冷却计时起点
    @Volatile
    private var textureReleaseTime = 0L

    /**
     * Runs the same precondition and ratio checks as getDecision, but with an empty id and without
     * writing to openSrIdSet. Example: srRatio 0.3 and srPercent 0.4 gives 8.
     */
    override fun getType(): Int {
        val result = checkSrPrecondition("")
        if (result != 100) return result
        // settings is non-null here: checkSrPrecondition returns 100 only after reading a non-null
        // value, and the lazy value cannot change afterward.
        if (settings!!.srRatio >= 1) {
            Log.d(LOG_TAG, "sr for all!")
            return 100
        }
        // With srRatio 0.5 and 4 sr plays among the last 10, 0.4 < 0.5, so sr opens.
        if (srPercent < settings!!.srRatio) {
            Log.d(LOG_TAG, "sr ratio $srPercent < ${settings!!.srRatio} open sr!")
            return 100
        }
        Log.d(LOG_TAG, "sr ratio > threshold close sr awemeId")
        return 8
    }

    /**
     * Does nothing when settings is null; otherwise refreshes batteryPct at most once per
     * interval.
     */
    override fun onStart() {
        settings ?: return

        // 1000 * 60 * 5 = 300000 ms, which is five minutes.
        if (System.currentTimeMillis() - lastBatteryTime >= 1000 * 60 * 5) {
            // 每隔5分钟更新电量
            val batteryStatusFilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
            var batteryPercent: Double? = null
            // ACTION_BATTERY_CHANGED is sticky, so registering a null receiver returns the last
            // battery intent without subscribing to updates.
            val batStatus =
                registerReceiverSafely(SimApiCommon.getApplication(), null, batteryStatusFilter)
            batStatus?.let {
                val level = it.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
                val scale = it.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
                // Level divided by scale, e.g. 45 / 100 = 0.45. Both extras default to -1 when
                // absent.
                batteryPercent = level.toDouble() / scale.toDouble()
            }
            // batteryPercent stays null only when no sticky intent came back; the old batteryPct
            // is then kept.
            batteryPercent?.let {
                batteryPct = it
            }

            // 更新时间
            lastBatteryTime = System.currentTimeMillis()
            Log.d(
                LOG_TAG,
                "updateCurrentBatteryPct batteryPct $batteryPct lastTimeGetBattery $lastBatteryTime"
            )
        }
    }

    /**
     * Drains the whole queue on each call. It runs only from checkSrPrecondition, so the histories
     * catch up at decision time rather than when records arrive.
     */
    private fun updatePlayTimes() {
        while (true) {
            val pendingPlayTimeMsg = pendingPlayTimeMsgs.poll() ?: break
            // Records for ids that never reached a getDecision verdict, or that were evicted from
            // the 200-entry map, are dropped without affecting any history.
            if (!openSrIdSet.containsKey(pendingPlayTimeMsg.awemeId)) {
                Log.d(
                    LOG_TAG,
                    "updatePlayTime pendingPlayTimeMsg $pendingPlayTimeMsg openSrIdSet not contains"
                )
                continue
            }
            // 过滤掉fps>31的视频(sr接口报错-7892
            if (pendingPlayTimeMsg.srFailReason == -7892) {
                Log.d(
                    LOG_TAG,
                    "updatePlayTime pendingPlayTimeMsg $pendingPlayTimeMsg fps > 31"
                )
                continue
            }

            // 更新sr百分比
            synchronized(srLock) {
                // Appends, then trims to 10. Example: with 10 entries of which 7 are true, adding
                // false and dropping a true leaves 6/10 = 0.6.
                srHistory.offer(pendingPlayTimeMsg.isSr)
                if (srHistory.size > 10) srHistory.removeFirst()
                var referSrCnt = 0
                var referNoSrCnt = 0
                for (record in srHistory) {
                    if (record) referSrCnt++
                    else referNoSrCnt++
                }
                // After offer the window holds at least one entry, so the divisor is never zero.
                if (referSrCnt + referNoSrCnt > 0)
                    srPercent =
                        referSrCnt.toFloat() * 1.0f / (referSrCnt + referNoSrCnt).toFloat()
                Log.d(
                    LOG_TAG,
                    "updatePlayTime pendingPlayTimeMsg $pendingPlayTimeMsg referSrCnt $srHistory currentPercent $srPercent"
                )
            }
            // 更新低码率sr百分比
            val lowerBrSr = lowerBitrateSrMap[pendingPlayTimeMsg.awemeId]
            // Non-null only for ids that onRanked or onSelected evaluated past the id check. True
            // means the list was trimmed for that video.
            if (lowerBrSr != null) {
                // Same append, trim to 10 and recount as for srHistory, but under its own lock.
                synchronized(lowerBrLock) {
                    lowerBrHistory.offer(lowerBrSr)
                    if (lowerBrHistory.size > 10) lowerBrHistory.removeFirst()
                    var referSrCnt = 0
                    var referNoSrCnt = 0
                    for (record in lowerBrHistory) {
                        if (record) referSrCnt++
                        else referNoSrCnt++
                    }
                    if (referSrCnt + referNoSrCnt > 0)
                        lowerBrSrPercent =
                            referSrCnt.toFloat() * 1.0f / (referSrCnt + referNoSrCnt).toFloat()
                }
            }
        }
    }

    /**
     * Checks run in a fixed order and the first failure wins: missing settings 1, texture cooldown
     * 19, first N videos 16, low battery 6, restricted player 20; otherwise 100. Because the
     * cooldown check returns before updatePlayTimes, queued records wait until the cooldown ends.
     */
    private fun checkSrPrecondition(awemeId: String?): Int {
        val localSettings = settings ?: return 1

        // 释放纹理后的冷却期内关闭sr
        if (textureReleaseTime > 0 && System.currentTimeMillis() - textureReleaseTime < SrSettings.getTextureReleaseSeconds(
                localSettings
            ) * 1000) {
            Log.d(LOG_TAG, "release texture render awemeId $awemeId !")
            return 19
        } else {
            // Once the window has passed, the start is cleared so later calls skip the time check.
            // Example: 10 seconds gives a 10000 ms window.
            textureReleaseTime = 0
        }
        // Draining here means the srPercent read by getType and getDecision includes every record
        // queued so far.
        updatePlayTimes()

        // 前N个视频关闭sr
        val firstNVideos = SrSettings.getFirstNVideos(localSettings)
        // A firstNVideos of 0 or less disables this rule.
        if (firstNVideos > 0 && playedVideoCount < firstNVideos) {
            Log.d(
                LOG_TAG,
                "closeSrForFirstNVideos $firstNVideos!"
            )
            return 16
        }
        // 当前电量小于阈值
        if (batteryPct < localSettings.batteryThreshold) {
            // batteryPct is a 0..1 fraction, so batteryThreshold is compared on that scale, e.g.
            // 0.2 refuses below 20%.
            Log.d(
                LOG_TAG,
                "battery lower batteryPct $batteryPct threshold ${localSettings.batteryThreshold} !"
            )
            return 6
        }

        // 当前是否处于功耗超标状态
        val simPlayerCapability = ISimPlayerService.Companion.get().status
        // A null status or a null isRestricted counts as not restricted.
        if (simPlayerCapability?.isRestricted == true) {
            Log.d(LOG_TAG, "low power mode or exceed thermal threshold")
            return 20
        }

        return 100
    }

    /**
     * Works on the Definition list in place. Entry 0 is the highest resolution the user can see;
     * when the network cannot carry it and sr rules allow, entries before a lower target
     * resolution are removed. Every exit after the id check records true or false in
     * lowerBitrateSrMap.
     */
    override fun onRanked(
        awemeId: String?,
        isDash: Boolean,
        duration: Long,
        aspectRatio: Float,
        models: MutableList<Definition>?,
        fps: Int
    ) {
        Log.d(LOG_TAG, "considerBitrate nativeBitrateSelect")

        val currentSettings = settings
        if (currentSettings == null || !currentSettings.enabled) {
            Log.d(LOG_TAG, "considerBitrate false")
            return
        }

        if (awemeId == null || TextUtils.isEmpty(awemeId)) {
            Log.d(LOG_TAG, "considerBitrate, awemeId is null")
            return
        }

        // With fewer than two entries there is no lower bitrate to fall back to.
        if (models == null || models.size < 2) {
            Log.d(LOG_TAG, "considerBitrate, $awemeId no bitrates")
            return
        }

        // A recorded false makes later calls for the same id stop here; an absent id or a true one
        // is evaluated again.
        if (lowerBitrateSrMap[awemeId] == false) {
            Log.d(LOG_TAG, "considerBitrate, $awemeId close sr with lower bitrate before")
            return
        }

        // 目标清晰度
        val selectedResolution =
            SrSettings.findTargetResolution(currentSettings, models[0].qualityLevel, models[0].gear)
        // 用户能看到的最高清晰度
        val maxResolution =
            SimModelConverter.getResolutionHeight(models[0].qualityLevel, models[0].gear)

        // 找不到目标清晰度
        if (selectedResolution == 0) {
            // 0 from findTargetResolution means no target exists for the top entry's quality and
            // gear.
            lowerBitrateSrMap[awemeId] = false
            Log.d(
                LOG_TAG,
                "considerBitrate, $awemeId cannot find target resolution, max bitrate resolution $maxResolution"
            )
            return
        }

        // 获取当前网速
        val currentNetSpeed = ISimKitService.get().predictedSpeed
        // A non-positive prediction is treated as unknown, and lower-bitrate sr is ruled out.
        if (currentNetSpeed <= 0) {
            lowerBitrateSrMap[awemeId] = false
            Log.d(LOG_TAG, "considerBitrate, $awemeId illegal net speed")
            return
        }
        // 当前的网速, 能否支撑最高清晰度
        val speedThresholds = currentSettings.speedThresholds
        // Thresholds are keyed by resolution height; a missing map or a missing key rules out
        // lower-bitrate sr.
        if (currentSettings.speedThresholds == null || speedThresholds?.get(maxResolution) == null) {
            lowerBitrateSrMap[awemeId] = false
            Log.d(
                LOG_TAG,
                "considerBitrate, $awemeId cannot find speed threshold for $maxResolution"
            )
            return
        }
        // Repeats the lookup that the previous check found non-null.
        val speedThreshold: Int = speedThresholds[maxResolution]!!

        // 超过最高清晰度的网速阈值
        Log.d(
            LOG_TAG,
            "considerBitrate, $awemeId speed $currentNetSpeed，resolution \$$maxResolution" + " speed threshold $speedThreshold"
        )
        // If the predicted speed reaches the top resolution's threshold, nothing is trimmed.
        // Example: speed 5000 against threshold 4000 stops here; speed 3000 continues.
        if (currentNetSpeed >= speedThreshold) {
            lowerBitrateSrMap[awemeId] = false
            Log.d(
                LOG_TAG,
                "considerBitrate, $awemeId speed $currentNetSpeed, current net speed is enough for $maxResolution"
            )
            return
        }

        // 寻找目标清晰度对应的码率
        var targetBitrateIndex = -1
        // The search starts at 1 because entry 0 is the top one. The first entry whose height
        // equals the target and whose startOffset is in 1..30 inclusive is chosen.
        for (i in 1 until models.size) {
            if (selectedResolution == SimModelConverter.getResolutionHeight(
                    models[i].qualityLevel,
                    models[i].gear
                )
            ) {
                if (models[i].startOffset in 1..30) {
                    targetBitrateIndex = i
                    break
                }
            }
        }
        // 无法寻找到阈值内的某个比特率
        if (targetBitrateIndex == -1) {
            lowerBitrateSrMap[awemeId] = false
            Log.d(
                LOG_TAG,
                "considerBitrate, $awemeId cannot find target bitrate"
            )
            return
        }

        // 满足sr基础判定(不考虑码率)
        val srDecision = getDecision(
            awemeId,
            false,
            duration,
            models[targetBitrateIndex].qualityLevel,
            models[targetBitrateIndex].gear,
            aspectRatio,
            fps
        )
        // getDecision is always called with isDash false, so the non-dash resolution and duration
        // filters judge the target entry. It also writes openSrIdSet and drains the play queue.
        if (srDecision != 100) {
            lowerBitrateSrMap[awemeId] = false
            Log.d(
                LOG_TAG,
                "considerBitrate, $awemeId close sr by sr rules"
            )
            return
        }

        Log.d(
            LOG_TAG,
            "considerBitrate, $awemeId currentLowerBrSrPercent $lowerBrSrPercent threshold " + currentSettings.lowerBrThreshold
        )
        // Removing index 0 targetBitrateIndex times leaves the target first. Example: target at 2
        // removes two entries, and the former models[2] becomes models[0].
        if (lowerBrSrPercent < currentSettings.lowerBrThreshold) {
            // 删除目标码率之前的码率
            for (i in 0 until targetBitrateIndex) {
                models.removeAt(0)
            }
            Log.d(
                LOG_TAG,
                "considerBitrate, $awemeId delete bitrates until $selectedResolution"
            )
            // Counted as true in lowerBrHistory once this video's play record is drained, which
            // pushes lowerBrSrPercent toward the threshold.
            lowerBitrateSrMap[awemeId] = true
        } else {
            lowerBitrateSrMap[awemeId] = false
        }
    }

    /**
     * Same flow and recording as onRanked, applied to BitrateItem entries. It reads qualityType
     * and gearName, and requires duration in 1..30 where onRanked requires startOffset.
     */
    override fun onSelected(
        awemeId: String?,
        isDash: Boolean,
        duration: Long,
        aspectRatio: Float,
        bitrates: MutableList<BitrateItem>?,
        fps: Int
    ) {
        Log.d(LOG_TAG, "considerBitrate originBitrateSelect")

        val currentSettings = settings
        if (currentSettings == null || !currentSettings.enabled) {
            Log.d(LOG_TAG, "considerBitrate false")
            return
        }

        if (awemeId == null || TextUtils.isEmpty(awemeId)) {
            Log.d(LOG_TAG, "considerBitrate, awemeId is null")
            return
        }

        if (bitrates == null || bitrates.size < 2) {
            Log.d(LOG_TAG, "considerBitrate, $awemeId no bitrates")
            return
        }

        if (lowerBitrateSrMap[awemeId] == false) {
            Log.d(LOG_TAG, "considerBitrate, $awemeId close sr with lower bitrate before")
            return
        }

        // 目标清晰度
        val selectedResolution = SrSettings.findTargetResolution(
            currentSettings,
            bitrates[0].qualityType,
            bitrates[0].gearName
        )
        // 用户能看到的最高清晰度
        val maxResolution =
            SimModelConverter.getResolutionHeight(bitrates[0].qualityType, bitrates[0].gearName)

        // 找不到目标清晰度
        if (selectedResolution == 0) {
            lowerBitrateSrMap[awemeId] = false
            Log.d(
                LOG_TAG,
                "considerBitrate, $awemeId cannot find target resolution, max bitrate resolution $maxResolution"
            )
            return
        }

        // 获取当前网速
        val currentNetSpeed = ISimKitService.get().predictedSpeed
        if (currentNetSpeed <= 0) {
            lowerBitrateSrMap[awemeId] = false
            Log.d(LOG_TAG, "considerBitrate, $awemeId illegal net speed")
            return
        }
        // 当前的网速, 能否支撑最高清晰度
        val speedThresholds = currentSettings.speedThresholds
        if (currentSettings.speedThresholds == null || speedThresholds?.get(maxResolution) == null) {
            lowerBitrateSrMap[awemeId] = false
            Log.d(
                LOG_TAG,
                "considerBitrate, $awemeId cannot find speed threshold for $maxResolution"
            )
            return
        }
        val speedThreshold: Int = speedThresholds[maxResolution]!!

        // 超过最高清晰度的网速阈值
        Log.d(
            LOG_TAG,
            "considerBitrate, $awemeId speed $currentNetSpeed，resolution \$$maxResolution" + " speed threshold $speedThreshold"
        )
        if (currentNetSpeed >= speedThreshold) {
            lowerBitrateSrMap[awemeId] = false
            Log.d(
                LOG_TAG,
                "considerBitrate, $awemeId speed $currentNetSpeed, current net speed is enough for $maxResolution"
            )
            return
        }

        // 寻找目标清晰度对应的码率
        var targetBitrateIndex = -1
        for (i in 1 until bitrates.size) {
            if (selectedResolution == SimModelConverter.getResolutionHeight(
                    bitrates[i].qualityType,
                    bitrates[i].gearName
                )
            ) {
                // The qualifying field here is duration, in 1..30 inclusive.
                if (bitrates[i].duration in 1..30) {
                    targetBitrateIndex = i
                    break
                }
            }
        }
        // 无法寻找到阈值内的某个比特率
        if (targetBitrateIndex == -1) {
            lowerBitrateSrMap[awemeId] = false
            Log.d(
                LOG_TAG,
                "considerBitrate, $awemeId cannot find target bitrate"
            )
            return
        }

        // 满足sr基础判定(不考虑码率)
        val srDecision = getDecision(
            awemeId,
            false,
            duration,
            bitrates[targetBitrateIndex].qualityType,
            bitrates[targetBitrateIndex].gearName,
            aspectRatio,
            fps
        )
        if (srDecision != 100) {
            lowerBitrateSrMap[awemeId] = false
            Log.d(
                LOG_TAG,
                "considerBitrate, $awemeId close sr by sr rules"
            )
            return
        }

        Log.d(
            LOG_TAG,
            "considerBitrate, $awemeId currentLowerBrSrPercent $lowerBrSrPercent threshold " + currentSettings.lowerBrThreshold
        )
        if (lowerBrSrPercent < currentSettings.lowerBrThreshold) {
            // 删除目标码率之前的码率
            for (i in 0 until targetBitrateIndex) {
                // Shifts the target entry to index 0 by removing every higher entry before it.
                bitrates.removeAt(0)
            }
            Log.d(
                LOG_TAG,
                "considerBitrate, $awemeId delete bitrates until $selectedResolution"
            )
            lowerBitrateSrMap[awemeId] = true
        } else {
            lowerBitrateSrMap[awemeId] = false
        }
    }

    /**
     * Runs the preconditions, then the codec, dash or resolution and duration filters, then the id
     * check, then the forced list and finally the ratio. Only verdicts reached after the id check
     * are written to openSrIdSet, which decides whether the video's play record later enters
     * srHistory.
     */
    override fun getDecision(
        awemeId: String?,
        isDash: Boolean,
        duration: Long,
        rate: Int,
        gearName: String?,
        aspectRatio: Float,
        fps: Int
    ): Int {
        var result = checkSrPrecondition(awemeId)
        if (result != 100) return result

        val srFilterConfig = settings!!
        // An fps value of 2 is refused with 21 whenever the settings report codecSupported false.
        if (fps == 2 && !srFilterConfig.codecSupported) {
            return 21
        }

        // 过滤dash
        if (isDash) {
            // Dash videos use only the dash switch and the dash duration rule; the resolution
            // rules below are not applied to them.
            if (!SrSettings.isDashEnabled(srFilterConfig)) {
                Log.d(LOG_TAG, "dash close sr awemeId $awemeId !")
                return 4
            }
            // 过滤时长
            if (!SrSettings.isDashDurationAllowed(srFilterConfig, duration)) {
                Log.d(
                    LOG_TAG,
                    "dash video duration < threshold awemeId $awemeId qualityType $rate gearName $gearName duration $duration !"
                )
                return 18
            }
        } else {
            // 分辨率需大于0且小于1080P
            val resolution = SimModelConverter.getResolutionHeight(rate, gearName)
            // 720 passes; 0 (unresolved) and 1080 or above are refused with 2.
            if (resolution == 0 || resolution >= 1080) {
                Log.d(
                    LOG_TAG,
                    "resolution 0 or 1080 awemeId $awemeId resolution $resolution !"
                )
                return 2
            }

            // The maximum duration is checked before the minimum, so a video failing both returns
            // 12.
            if (!SrSettings.isDurationWithinMax(srFilterConfig, rate, gearName, duration)) {
                Log.d(
                    LOG_TAG,
                    "video duration > threshold awemeId $awemeId qualityType $rate gearName $gearName duration $duration !"
                )
                return 12
            }
            if (!SrSettings.isDurationAboveMin(srFilterConfig, rate, gearName, duration)) {
                Log.d(
                    LOG_TAG,
                    "video duration < threshold awemeId $awemeId qualityType $rate gearName $gearName duration $duration !"
                )
                return 18
            }
            // 过滤横版视频时长
            if (aspectRatio > 1 && !SrSettings.isHorizontalDurationOk(
                    srFilterConfig,
                    rate,
                    gearName,
                    duration
                )
            ) {
                // Only for aspectRatio above 1; other videos skip this duration rule.
                Log.d(
                    LOG_TAG,
                    "horizontal video duration >= threshold awemeId $awemeId aspectRatio $aspectRatio qualityType $rate gearName $gearName duration $duration !"
                )
                return 14
            }
        }

        // awemeId判空
        if (awemeId == null || TextUtils.isEmpty(awemeId)) {
            // The id is checked only after the filters, so an empty id still gets the filters'
            // codes; every later branch writes it into openSrIdSet and needs it non-empty.
            Log.e(LOG_TAG, "video id not valid awemeId $awemeId !")
            return 15
        }

        // 指定awemeId
        if (SrSettings.isForceSrAllowed(srFilterConfig)) {
            // An id allowed by playbackGate opens sr regardless of srRatio and srPercent.
            val playbackGate = ISimKitService.get().config.commonConfig.playbackGate
            if (playbackGate != null && playbackGate.allowSource(awemeId)) {
                Log.d(LOG_TAG, "force sr $awemeId !")
                openSrIdSet[awemeId] = true
                return 100
            }
        }

        // 按sr比例决策当前视频是否sr
        if (srFilterConfig.srRatio >= 1) {
            // A ratio of 1 or more opens sr for every video that reaches this point.
            Log.d(LOG_TAG, "sr for all $awemeId !")
            openSrIdSet[awemeId] = true
            return 100
        }
        // Self-limiting: each opened video adds a true record once drained. Example: srRatio 0.5
        // with 5 of the last 10 true gives 0.5, which is not < 0.5, so the next video gets 8.
        if (srPercent < srFilterConfig.srRatio) {
            Log.d(LOG_TAG, "sr ratio $srPercent < ${srFilterConfig.srRatio} open sr awemeId $awemeId !")
            openSrIdSet[awemeId] = true
            return 100
        }
        // Recording false still makes the id a key, so its play record is counted, and it lowers
        // srPercent when isSr is false.
        openSrIdSet[awemeId] = false
        Log.d(LOG_TAG, "sr ratio > threshold close sr awemeId $awemeId ")
        return 8
    }
}
