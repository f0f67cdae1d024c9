/*
 * Chooses a playback bitrate or resolution for a PlayerModel. onSelect sends models with
 * bitrateSelected set to selectDash, and sends all others to selectUrl, but only on their first
 * attempt. Both paths turn the measured network speed into an Int and pass it to the shared
 * MediaResolver. selectUrl may then swap the resolver's pick for a bitrate whose preloaded cache
 * looks sufficient, and it records a speed per url key. Because this is a singleton object,
 * cachedGearBitrate, bitrateCache and recentUrlKeys persist across every call and every video.
 */
package com.ss.android.ugc.aweme.simkit.impl.bitrateselector

import android.text.TextUtils
import android.util.Log
import com.ss.android.ugc.aweme.player.sdk.api.BitrateSelectorApi
import com.ss.android.ugc.aweme.player.sdk.model.PlayerModel
import com.ss.android.ugc.aweme.player.sdk.model.VideoQuality
import com.ss.android.ugc.aweme.simkit.SimKitApi
import com.ss.android.ugc.aweme.simkit.SimKitCore
import com.ss.android.ugc.aweme.simkit.SimKitService
import com.ss.android.ugc.aweme.video.preload.EnginePreloadHolder
import com.ss.android.ugc.lib.shift.ShiftException
import com.ss.android.ugc.lib.shift.model.BitRateInfo
import com.ss.android.ugc.lib.shift.model.SelectedBitrate
import com.ss.android.ugc.lib.resolver.MediaResolver
import com.ss.android.ugc.lib.media.bitrate.shift.resolver.params.BitrateSelectParamsBuilder
import com.ss.android.ugc.playerkit.brightness.SimModelConverter
import com.ss.android.ugc.playerkit.simapicommon.SimApiCommon
import com.ss.android.ugc.playerkit.simapicommon.caption.BitrateItem
import com.ss.android.ugc.playerkit.simapicommon.caption.SimModel
import org.json.JSONException
import org.json.JSONObject
import java.util.ArrayList
import java.util.Arrays
import java.util.Comparator
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * 基础码率选择器，处理基础码率选择相关逻辑
 * The basic bitrate selector, handling bitrate selection logic.
 * */
object NativeBitrateSelector : BitrateSelectorApi {
    /**
     * 根据网速设置下回退的码率匹配值
     */
    private var cachedGearBitrate = -1

    /**
     * 缓存最近指定使用的码率地址
     */
    private val bitrateCache = ConcurrentHashMap<String, Float>(50)

    /**
     * Keeps the url keys in bitrateCache in the order they were last used, so that the oldest key
     * can be evicted once more than 50 are queued.
     */
    private val recentUrlKeys = ConcurrentLinkedQueue<String>()

    /**
     * Speed is truncated to an Int before it goes into the params. KEY_AUTO_BITRATE_SET is added
     * only when a bitrateSelector is configured and createUrlModel returns non-null. Only
     * selectUrl uses these params; selectDash builds its own without that key.
     */
    private fun buildSelectParams(sourceId: String?, speed: Double): MutableMap<String, Any> {
        val params = BitrateSelectParamsBuilder.create()
            .setSpeed(speed.toInt()).build()
        val simKit = SimKitService.getInstance()
        simKit.config.commonConfig.bitrateSelector?.createUrlModel(sourceId)?.let {
            params.put("KEY_AUTO_BITRATE_SET", it)
        }
        return params
    }

    override fun onSelect(selectorType: Int, selectorTiming: Int, videoModelWrapper: PlayerModel?) {
        Log.d(
            "NativeSelect", "doSelectUrlInternal selectorType $selectorType " +
                    "selectorTiming $selectorTiming isDash ${videoModelWrapper?.bitrateSelected}"
        )
        if (videoModelWrapper == null) {
            return
        }
        if (videoModelWrapper.bitrateSelected) {
            //是否dash
            selectDash(selectorType, selectorTiming, videoModelWrapper)
        } else {
            // When retryCount is nonzero, the URL path is skipped entirely, so a retry keeps the
            // choice made on the first attempt.
            if (videoModelWrapper.retryCount != 0) {
                return
            }
            selectUrl(selectorType, selectorTiming, videoModelWrapper)
        }
    }

    private fun selectDash(selectorType: Int, selectorTiming: Int, videoModelWrapper: PlayerModel?) {
        if (videoModelWrapper == null) {
            Log.d("NativeSelect", "doSelectDashInternal null videoModelWrapper")
            return
        }
        val videoModelImpl = videoModelWrapper.modelSource
        val sourceId = videoModelWrapper.videoId
        if (videoModelImpl == null) {
            Log.d("NativeSelect", "doSelectDashInternal sourceId $sourceId null videoModel")
            return
        }
        var speed = SimKitApi.get().speedCalculator.calculateSpeed().toInt()
        // A non-positive speed is replaced by the last positive speed, or by the configured
        // retryCount if none has been recorded yet. The substitute is written back into the
        // calculator. For example, a first call with speed 0 and cachedGearBitrate -1 uses
        // retryCount; after a call measuring 800, a later 0 becomes 800.
        if (SimKitApi.get().config.commonConfig.isDefaultEnabled) {
            if (speed <= 0) {
                speed = if (cachedGearBitrate > 0) {
                    cachedGearBitrate
                } else {
                    SimKitApi.get().config.commonConfig.retryCount
                }
                SimKitApi.get().speedCalculator.updateSpeed(speed.toDouble())
            } else {
                cachedGearBitrate = speed
            }
        }
        // Each dash entry pairs a quality (first) with a bitrate (second). The two lists are
        // filled in step, so an index in brInfoList maps to the same index in videoQualities.
        val dashs = videoModelImpl.dashQualities
        var mediaResolver: MediaResolver? = null
        val brInfoList: MutableList<BitRateInfo> = ArrayList()
        val videoQualities: MutableList<VideoQuality?> = ArrayList()
        if (dashs != null) {
            for (dash in dashs) {
                val byteVCInfo = BitrateItem()
                byteVCInfo.setBitRate(dash.second)

                brInfoList.add(byteVCInfo)
                videoQualities.add(dash.first)
            }
        }
        if (brInfoList.size == 0) {
            return
        }
        // A single candidate is taken directly, so the resolver is not needed in that case.
        val selectedBr: SelectedBitrate? = if (brInfoList.size == 1) {
            val selectedBitrate = SelectedBitrate()
            selectedBitrate.bitRateInfo = brInfoList[0]
            selectedBitrate
        } else {
            mediaResolver = SimKitCore.getInstance().mediaResolver
            if (mediaResolver == null) {
                Log.d("NativeSelect", "doSelectDashInternal sourceId $sourceId null selector")
                return
            }
            val params = BitrateSelectParamsBuilder.create()
                .setSpeed(speed)
                .build()
            mediaResolver.resolve(brInfoList, params)
        }
        if (selectedBr == null) {
            Log.d("NativeSelect", "doSelectDashInternal sourceId $sourceId null selectedBitrate")
            return
        }
        // indexOf finds the resolver's pick by equality in the list. If it is not found, index is
        // -1 and resolution stays null, which clears any earlier resolution on the wrapper.
        val index = brInfoList.indexOf(selectedBr.bitRateInfo)
        var resolution: VideoQuality? = null
        if (index >= 0 && index < videoQualities.size) {
            resolution = videoModelImpl.findResolution(videoQualities[index])

            Log.d("NativeSelect", "doSelectDashInternal sourceId $sourceId resolution $resolution")
        }
        // The chosen resolution is mirrored onto currentDefinition when one exists, so both stay
        // in agreement.
        videoModelWrapper.resolution = resolution
        val definition = videoModelWrapper.currentDefinition
        if (definition != null) {
            definition.resolution = videoModelWrapper.resolution
        }
    }

    private fun selectUrl(selectorType: Int, selectorTiming: Int, videoModelWrapper: PlayerModel?) {
        val appSettings = IntValue.getInstance()
        if (appSettings.rateSettings == null) {
            Log.d("NativeSelect", "doSelectUrlInternal null rateSettings")
            return
        }
        // A null wrapper is only logged here; extractSimModel receives null and its result decides
        // whether selection continues.
        if (videoModelWrapper == null) {
            Log.d("NativeSelect", "doSelectUrlInternal null videoModelWrapper")
        }
        val vm: SimModel = SimModelConverter.extractSimModel(videoModelWrapper, selectorTiming) ?: run {
            Log.d("NativeSelect", "doSelectUrlInternal sourceId ${videoModelWrapper?.videoId} null vm")
            return
        }
        // Null entries are removed in place from the model's own bitrateList, iterating backwards.
        // Both the resolver and the sorted copy therefore see no nulls.
        val brList = vm.bitrateList ?: return
        if (brList.isNotEmpty()) {
            val iterator = brList.listIterator(brList.size)
            while (iterator.hasPrevious()) {
                if (null == iterator.previous()) {
                    iterator.remove()
                }
            }
        }
        if (brList.isEmpty()) {
            Log.d("NativeSelect", "doSelectUrlInternal sourceId ${videoModelWrapper?.videoId} empty brList")
            return
        }
        // This sorted copy, highest bitrate first, is used only for the preload scan. The resolver
        // receives brList in its original order.
        val brArray = brList.toTypedArray()
        Arrays.sort(brArray, BitRateDescendingComparator)
        val context = SimApiCommon.getContext()
        val mediaResolver: MediaResolver = SimKitCore.getInstance().mediaResolver ?: run {
            Log.d("NativeSelect", "doSelectUrlInternal sourceId ${videoModelWrapper?.videoId} null selector")
            return
        }
        // This uses the same speed fallback as selectDash, and it shares cachedGearBitrate with
        // it.
        var speed = SimKitApi.get().speedCalculator.calculateSpeed().toInt()

        if (SimKitApi.get().config.commonConfig.isDefaultEnabled) {
            if (speed <= 0) {
                speed = if (cachedGearBitrate > 0) {
                    cachedGearBitrate
                } else {
                    SimKitApi.get().config.commonConfig.retryCount
                }
                SimKitApi.get().speedCalculator.updateSpeed(speed.toDouble())
            } else {
                cachedGearBitrate = speed
            }
        }

        val selectedBitrate: SelectedBitrate? = mediaResolver.resolve(
            brList,
            buildSelectParams(vm.sourceId, speed.toDouble())
        )

        if (selectedBitrate == null) {
            Log.d("NativeSelect", "doSelectUrlInternal sourceId ${videoModelWrapper?.videoId} null selectedBitrate")
            return
        }

        // Reporting happens before the null check on bitRateInfo, so a shiftException is reported
        // even when no bitrate is then applied.
        reportBitrateMismatch(selectedBitrate, vm.sourceId)

        var selectedBr = selectedBitrate.bitRateInfo ?: return
        // The scan runs only when a preload engine is present. It visits the other bitrates from
        // highest to lowest and considers only those with cached bytes.
        val preloadEngine = EnginePreloadHolder.engine
        if (preloadEngine != null) {
            val threshold = SimKitApi.get().config.commonConfig.threshold
            // switch to another bitrate whose preloaded data is enough for playback
            for (bitRateInfo in brArray) {
                if (bitRateInfo.getBitRate() == selectedBr.getBitRate()) {
                    continue
                }
                val bitratePreloadSize: Long = preloadEngine.getCacheSize(bitRateInfo.getUrlKey())
                if (bitratePreloadSize > 0) {
                    val bitratePreloadDuration = preloadEngine.getVideoSize(bitRateInfo.getUrlKey())
                    // The check is true when the time to fetch the remaining bytes at the current
                    // speed is no more than a threshold-weighted share of the duration in seconds.
                    // For example, with getVideoSize 1000, cache 500, speed 100, threshold 2 and
                    // duration 10000: the left side is 500/100 = 5.0, and the right side is
                    // 500*2/1000*10 = 10, so the check is true.
                    val shouldUseCurrentPlayerBitrate = speed > 0 && bitratePreloadDuration > 0 && vm.duration > 0 && (bitratePreloadDuration - bitratePreloadSize) / speed.toDouble() <=
                            bitratePreloadSize * threshold / bitratePreloadDuration * (vm.duration / 1000.0)
                    // A higher bitrate is accepted if it is fully cached or passes the check. A
                    // lower one is accepted only if it passes the check. The first accepted
                    // bitrate in descending order wins.
                    if (bitRateInfo.getBitRate() > selectedBr.getBitRate()) {
                        if (bitratePreloadSize >= preloadEngine.getVideoSize(bitRateInfo.getUrlKey()) || shouldUseCurrentPlayerBitrate) {
                            selectedBr = bitRateInfo
                            // After switching, speed becomes the value stored when this url key
                            // was last chosen, so the cache entry written below keeps that earlier
                            // speed.
                            val tmp = bitrateCache[selectedBr.getUrlKey()]
                            if (tmp != null) {
                                speed = tmp.toInt()
                            }
                            break
                        }
                    } else if (shouldUseCurrentPlayerBitrate) {
                        selectedBr = bitRateInfo
                        val tmp = bitrateCache[selectedBr.getUrlKey()]
                        if (tmp != null) {
                            speed = tmp.toInt()
                        }
                        break
                    }
                }
            }
        }
        // Removing the key first moves a reused key to the tail. The head is evicted only while
        // the queue holds more than 50 keys. Blank keys are never recorded.
        if (!TextUtils.isEmpty(selectedBr.getUrlKey())) {
            recentUrlKeys.remove(selectedBr.getUrlKey())
            if (recentUrlKeys.size > 50) {
                val key = recentUrlKeys.poll()
                if (!TextUtils.isEmpty(key)) {
                    bitrateCache.remove(key)
                }
            }
            recentUrlKeys.add(selectedBr.getUrlKey())
            (bitrateCache)[selectedBr.getUrlKey()] = speed.toFloat()
        }
        // The possibly swapped choice is written back into selectedBitrate, so the model and
        // currentDefinition both see the final bitrate.
        selectedBitrate.bitRateInfo = selectedBr
        vm.setSelectedBitrate(selectedBitrate)
        if (videoModelWrapper != null) {
            videoModelWrapper.currentDefinition = BitrateModelMapper.toVideoModelInfo(videoModelWrapper, selectedBitrate)
        }

        Log.d("NativeSelect", "doSelectUrlInternal sourceId ${vm.sourceId}")
    }

    /**
     * Sends a video_bitrate_not_match event only when there is an exception to report. That is
     * either the resolver's shiftException or, when rateSettings is null, a code-7 exception that
     * takes its place. A JSONException is printed, not thrown.
     */
    private fun reportBitrateMismatch(selectedBitrate: SelectedBitrate?, groupId: String?) {
        try {
            var ex = selectedBitrate?.shiftException
            val rateSettings = IntValue.getInstance()
            if (rateSettings.rateSettings == null) {
                ex = ShiftException(7, "gear config is not init")
            }
            ex ?: return

            val json = JSONObject()
            json.put("bitrate_not_match_code", ex.code)
            json.put("bitrate_not_match_msg", ex.message)
            if (!TextUtils.isEmpty(groupId)) {
                json.put("group_id", groupId)
            }
            SimKitApi.get().config.monitorConfig.report("video_bitrate_not_match", json)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Orders items with the higher bitrate first. For example, comparing 2000 with 800 gives 800 -
     * 2000, which is negative, so 2000 sorts first. The !! casts rely on nulls having been removed
     * from brList beforehand.
     */
    private object BitRateDescendingComparator : Comparator<BitrateItem?> {
        override fun compare(o1: BitrateItem?, o2: BitrateItem?): Int {
            return o2!!.getBitRate() - o1!!.getBitRate()
        }
    }
}
