/*
 * Narrows and orders the candidate definitions of a non-dash model before bitrate selection, on
 * the first attempt only (retryCount 0). When PlayerExperiment is enabled, it drops definitions
 * taller than 540. It then optionally runs them through BitrateFilter by converting to items and
 * back, and sorts the result by descending bitrate. The ranked list goes to the onRanked callback
 * and, if enabled, to the bitrate observer. A null candidate list marks the model -4 instead.
 */
package com.ss.android.ugc.aweme.simkit.impl.bitrateselector

import android.util.Log
import com.ss.android.ugc.aweme.player.sdk.api.BitrateSelectListener
import com.ss.android.ugc.aweme.player.sdk.model.PlayerModel
import com.ss.android.ugc.aweme.player.sdk.model.PlayerModel.Definition
import com.ss.android.ugc.aweme.simkit.SimKitApi
import com.ss.android.ugc.aweme.video.simplayer.ISimPlayerService
import com.ss.android.ugc.playerkit.brightness.SimModelConverter
import com.ss.android.ugc.playerkit.exp.PlayerExperiment

class LowDeviceBitrateFilterSelector : BitrateSelectListener {
    /**
     * Orders definitions from highest to lowest bitrate: compareByBitrateDesc returns v2 minus v1,
     * so bitrates 800, 2000 and 1200 sort to 2000, 1200, 800. Both arguments must be non-null,
     * because !! throws otherwise.
     */
    private object BitrateComparator : Comparator<Definition> {
        fun compareByBitrateDesc(v1: Definition?, v2: Definition?) = v2!!.bitrate - v1!!.bitrate

        override fun compare(o1: Definition?, o2: Definition?) =
            LowDeviceBitrateFilterSelector.BitrateComparator.compareByBitrateDesc(o1, o2)
    }

    private val bitrateFilter = BitrateFilter()
    private val bitrateAdapterHelper = BitRateConverter()

    override fun onBeforeSelectHook(
        handlerType: Int, timing: Int, playerModel: PlayerModel?
    ) {
        playerModel ?: return
        if (playerModel.bitrateSelected) {
            Log.d("NativeSelect", "LowDeviceBitrateFilterSelector onBeforeSelectHook isDash")
            return
        }
        if (playerModel.retryCount != 0) return

        val videoModelList = playerModel.videoInfoList
        if (videoModelList == null) {
            Log.d("NativeSelect", "LowDeviceBitrateFilterSelector onBeforeSelectHook null videoModelList")
            playerModel.retryCount = -4
            return
        }

        // remove bitrate higher than 540p for low-end device
        if (PlayerExperiment.isEnabled() && videoModelList.size > 0) {
            Log.d("NativeSelect", "LowDeviceBitrateFilterSelector onBeforeSelectHook before ${videoModelList.size}")
            val newList = mutableListOf<Definition>()
            for (i in videoModelList.indices) {
                // Elements must be non-null here; !! throws on a null entry.
                val videoModel = videoModelList[i]!!
                // Example: heights 1080, 720, 540 and 360 keep only the 540 and 360 entries.
                if (SimModelConverter.getResolutionHeight(
                        videoModel.qualityLevel,
                        videoModel.gear
                    ) <= 540
                ) {
                    newList += videoModel
                    Log.d("NativeSelect", "LowDeviceBitrateFilterSelector onBeforeSelectHook include ${videoModel.gear}")
                } else {
                    Log.d("NativeSelect", "LowDeviceBitrateFilterSelector onBeforeSelectHook exclude ${videoModel.gear}")
                }
            }
            // If every definition is taller than 540, the original list is kept rather than
            // leaving nothing to select.
            if (newList.size != 0) {
                playerModel.videoInfoList = newList
            }
            Log.d("NativeSelect", "LowDeviceBitrateFilterSelector onBeforeSelectHook after ${playerModel.videoInfoList?.size}")
        }
        // filter
        val simKitConfig = SimKitApi.get().config
        val bitrateFilterConfig = simKitConfig.bitrateFilterConfig
        if (bitrateFilterConfig != null && bitrateFilterConfig.isEnabled) {
            // The filter works on converted items, so the list is converted to items, filtered for
            // this videoId, and converted back to definitions.
            val items = bitrateAdapterHelper.toItems(playerModel.videoInfoList)
            playerModel.videoInfoList = bitrateAdapterHelper.toPlayerBitRates(
                bitrateFilter.filter(items, playerModel.videoId)
            )
        }
        val simPlayerCache = SimKitApi.get().config.commonConfig.callbacks
        // Sorting happens after both filters, so the callback and observer see the final list,
        // highest bitrate first.
        playerModel.videoInfoList.sortWith(
            BitrateComparator
        )
        simPlayerCache.onRanked(
            playerModel.videoId, playerModel.bitrateSelected, playerModel.duration.toLong(),
            playerModel.volume, playerModel.videoInfoList, playerModel.codecType
        )
        val player = ISimPlayerService.get().getBitrateObserver()
        if (player != null && player.isEnabled()) {
            player.onBitratesSorted(playerModel.videoInfoList)
        }
    }

    override fun onSelectResult(handlerType: Int, timing: Int, bitrateSelectResult: Definition?) = Unit
}
