/*
 * Chooses playback URLs at cold start: bitrate items are optionally filtered, sorted from highest
 * to lowest, and one is picked by the experiment strategy, whose URLs, key and checksum replace
 * the model's defaults. The URLs then pass through VideoUrlProcessor and, for normal playback
 * only, through a UrlChain over the fallback tasks and the preload source, which sets the final
 * URLs and source.
 */
package com.ss.android.ugc.playerkit.engine.urlselect

import android.util.Log
import com.ss.android.ugc.aweme.simkit.ISimKitService
import com.ss.android.ugc.aweme.simkit.impl.bitrateselector.BitrateFilter
import com.ss.android.ugc.aweme.simkit.impl.preload.PreloadUrlSource
import com.ss.android.ugc.aweme.video.preload.EnginePreloadHolder
import com.ss.android.ugc.playerkit.exp.PlayerExperiment
import com.ss.android.ugc.playerkit.model.SelectResult
import com.ss.android.ugc.playerkit.model.SelectedBitrate
import com.ss.android.ugc.playerkit.simapicommon.caption.BitrateItem
import com.ss.android.ugc.playerkit.simapicommon.caption.BitrateSelectSource
import java.util.Arrays
import kotlin.math.abs

object ColdBootUrlSelector {

    fun select(model: BitrateSelectSource): SelectResult {
        // Builds a new source list on every call, so the current fallback tasks from config are
        // used each time.
        val result = selectInternal(model, collectSources())
        Log.i("ColdBootVideoUrlSelect", "select(result)： $result")

        return result
    }

    fun selectForPreload(model: BitrateSelectSource): SelectResult {
        // Passing null skips the UrlChain, so preloading gets only the processed URLs and this
        // code does not set result.source.
        val result = selectInternal(model, null)
        Log.i("ColdBootVideoUrlSelect", "select4Preload(result)： $result")
        return result
    }

    private fun selectInternal(model: BitrateSelectSource, list: ArrayList<UrlSource>?): SelectResult {
        val result = SelectResult()
        // Model-level values are the defaults and stay in place when no bitrate item survives
        // filtering.
        var urlList = model.urlList.toTypedArray()
        result.urlKey = model.urlKey
        result.checksum = model.checksum
        result.isBytevc1 = model.isBytevc1
        result.videoId = model.videoId
        result.isCached = false


        val bitrateList = model.bitRate
        val bitrates = filterAndSort(model, bitrateList)
        if (bitrates?.isNotEmpty() == true) {
            // 选择码率
            val bitrate = pickBitrate(bitrates)
            model.selectBitrate(bitrate)
            urlList = bitrate.urlList().toTypedArray()
            // A chosen item without its own key or checksum keeps the model's value.
            result.urlKey = bitrate.urlKey ?: result.urlKey
            result.checksum = bitrate.checksum ?: result.checksum
            result.isBytevc1 = bitrate.isBytevc1
            result.selectedBitrate = SelectedBitrate(
                    bitRate = bitrate.bitRate,
                    gearName = bitrate.gearName,
                    qualityType = bitrate.qualityType,
                    isBytevc1 = bitrate.isBytevc1,
                    urlKey = bitrate.urlKey,
                    urlList = bitrate.urlList(),
                    checksum = bitrate.checksum,
                    size = bitrate.size
            )
        }
        // 处理过期CDN
        val processedUrls = VideoUrlProcessor.process(urlList, model.currentTime, model.cdnUrlExpired).toTypedArray()
        result.urls = processedUrls.toList()

        list?.let {
            // The request carries the possibly replaced urlKey and the processed URLs, and the
            // chain starts at index 0 of the source list.
            val request = SelectRequest(model, result.urlKey, processedUrls)
            val r = UrlChain(it, request, 0).proceed(request)
            result.urls = r.urls
            result.source = r.source
        }

        Log.i("ColdBootVideoUrlSelect", "selectInternal(result)： $result")
        return result
    }

    private fun collectSources(): ArrayList<UrlSource> {
        // Fallback tasks go in first and the preload source is appended last, and the chain
        // receives this order unchanged.
        val list = ArrayList<UrlSource>()

        // 兜底策略
        list.addAll(ISimKitService.get().config.commonConfig.fallbackTasks)

        // 预加载
        list.add(PreloadUrlSource(EnginePreloadHolder.getEngine(), ISimKitService.get().config.commonConfig.urlProvider))

        return list
    }


    // 选出码率与目标值最接近的一项
    private fun pickNearest(bitrate: Int, bitrates: Array<BitrateItem>): BitrateItem {
        // Ties keep the earlier item because the comparison is strict, and with the descending
        // sort that means the higher bitrate. Example: target 1000000 over 1500000, 1200000,
        // 800000 gives distances 500000, 200000, 200000, so 1200000 is returned.
        var index = bitrates.first()
        for (item in bitrates) {
            if (abs(item.bitRate - bitrate) < abs(index.bitRate - bitrate)) {
                index = item
            }
        }
        return index
    }

    private fun filterAndSort(model: BitrateSelectSource,
                              brList: List<BitrateItem>): Array<BitrateItem>? {

        // Filtering runs only when a filter config exists and is enabled. A null result makes the
        // caller keep the model-level values.
        val bitrates = if (ISimKitService.get().config.bitrateFilterConfig?.isEnabled == true) {
            BitrateFilter().filter(brList, model.sourceId)
        } else {
            brList
        }

        return if (bitrates.isEmpty()) {
            null
        } else bitrates.toTypedArray().apply {
            Arrays.sort(this, BitrateComparator)
        }
    }

    private fun pickBitrate(bitrates: Array<BitrateItem>): BitrateItem {
        // Strategy 1 takes the first (highest) item and strategy 2 the last (lowest), relying on
        // the descending sort. Any other value picks the item nearest 1000000.
        return when (PlayerExperiment.bitrateSelectStrategy) {
            1 -> bitrates.first().apply {
                Log.i("ColdBootVideoUrlSelect", "select highest bitrate $this")
            }
            2 -> bitrates.last().apply {
                Log.i("ColdBootVideoUrlSelect", "select lowest bitrate $this")
            }
            else -> pickNearest(1000000, bitrates).apply {
                Log.i("ColdBootVideoUrlSelect", "select default bitrate $this")
            }
        }
    }

    private object BitrateComparator : Comparator<BitrateItem> {
        /**
         * Subtracting o1 from o2 orders items from highest to lowest bitrate.
         */
        override fun compare(o1: BitrateItem, o2: BitrateItem): Int = o2.bitRate - o1.bitRate
    }
}
