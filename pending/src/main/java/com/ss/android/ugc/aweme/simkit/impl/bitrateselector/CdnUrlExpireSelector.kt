/*
 * Prunes and rewrites the CDN play URLs of a non-dash, non-looping PlayerModel around bitrate
 * selection. Before selection, filterUrlList removes empty URL lists and empty URLs. Unless the
 * model counts as fresh, it also removes every URL outside the two play paths, then rebuilds
 * currentDefinition and videoInfoList from what is left. After selection, the current definition's
 * URLs may be upgraded to https, and play-path URLs are passed once through settings.processUrl.
 * Both hooks act only when retryCount is 0, -3, -4 or -5, and set it to -1 when no usable URL
 * remains.
 */
package com.ss.android.ugc.aweme.simkit.impl.bitrateselector

import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import com.ss.android.ugc.aweme.player.sdk.api.BitrateSelectListener
import com.ss.android.ugc.aweme.player.sdk.model.PlayerModel
import com.ss.android.ugc.aweme.simkit.SimKitApi
import com.ss.android.ugc.playerkit.model.PlayerGlobalSettings

class CdnUrlExpireSelector : BitrateSelectListener {
    private val v1PlayPath = "aweme/v1/play"
    private val v2PlayPath = "aweme/v2/play"
    /**
     * These experiment and config values are read once, when the selector is built, so later
     * config changes do not reach an existing instance.
     */
    private val useTimestampExpiry = SimKitApi.get().config.playerExperiment.useTimestampExpiry()
    private val expireOffsetSeconds = SimKitApi.get().config.playerExperiment.expireOffsetSeconds()
    private val reuseWindow = SimKitApi.get().config.commonConfig.cacheDurationMs

    private fun String?.toHttpsUrl(): String? {
        if (this == null) return null
        val url = this
        return if (url.startsWith("http") && !url.startsWith("https"))
            url.replaceFirst("http", "https")
        else url
    }

    private fun filterUrlList(playerModel: PlayerModel) {
        // Freshness decides whether URLs outside the play paths survive. Example with
        // useTimestampExpiry on, startTime 1000 and expireOffsetSeconds 600: at 1500 s the check
        // is 1500 < 1600, so the model is fresh; at 1700 s it is not.
        val isNew = if (playerModel.startTime > 0 && useTimestampExpiry) {
            val currentTimeSeconds = System.currentTimeMillis() / 1_000
            currentTimeSeconds < playerModel.startTime + expireOffsetSeconds
        } else {
            // otherwise the urls count as fresh only within the reuse window
            val nanoTimeDiff = SystemClock.elapsedRealtime() - playerModel.preloadSize
            // Fresh while elapsedRealtime minus preloadSize stays below reuseWindow; for example,
            // a difference of 4000 with a window of 5000 counts as fresh.
            nanoTimeDiff < reuseWindow
        }
        // current definition first, then the other definitions
        val videoModelList = mutableListOf(playerModel.currentDefinition).apply {
            addAll(playerModel.videoInfoList ?: emptyList())
        }
        // Index 0 holds the current definition, so after pruning the code can tell whether it
        // survived. validDefinitionSize counts kept entries and advances only past a kept one,
        // because removeAt shifts the next entry into the same index.
        var validDefinitionSize = 0
        var deleteCurrentDefinition = false
        while (validDefinitionSize < videoModelList.size) {
            val urlList = videoModelList[validDefinitionSize].urls
            // remove empty urlList
            if (urlList.isNullOrEmpty()) {
                videoModelList.removeAt(validDefinitionSize)
                // Losing index 0 means the current definition is gone, so the first surviving
                // entry must take its place at the end.
                if (validDefinitionSize == 0) deleteCurrentDefinition = true
                continue
            }
            // remove empty urls and, unless fresh, urls outside the play api
            var j = 0
            // j advances only when a URL is kept, because removeAt shifts the next URL into
            // position j.
            while (j < urlList.size) {
                if (TextUtils.isEmpty(urlList[j])) {
                    urlList.removeAt(j)
                    continue
                }
                val url = urlList[j].orEmpty()
                // Play-path URLs are always kept; any other non-empty URL is kept only while isNew
                // is true.
                if (url.contains(v1PlayPath) || url.contains(v2PlayPath) || isNew) {
                    j++
                } else {
                    urlList.removeAt(j)
                }
            }
            // remove empty urlList
            if (urlList.isEmpty()) {
                videoModelList.removeAt(validDefinitionSize)
                if (validDefinitionSize == 0) deleteCurrentDefinition = true
                continue
            }
            validDefinitionSize++
        }
        // When nothing survives, the model is marked -1 and currentDefinition and videoInfoList
        // are left as they were.
        if (validDefinitionSize == 0) {
            playerModel.retryCount = -1
        } else if (deleteCurrentDefinition) {
            // Example: entries [current(empty), B, C] leave [B, C]; B becomes current and
            // videoInfoList is the whole list, B included.
            playerModel.currentDefinition = videoModelList[0]
            playerModel.videoInfoList = videoModelList
        } else {
            // If the current definition survived, it sits at index 0, so videoInfoList takes only
            // the rest: [current, B, C] gives [B, C].
            playerModel.videoInfoList = videoModelList.subList(1, videoModelList.size)
        }
    }

    override fun onBeforeSelectHook(
        handlerType: Int, timing: Int, playerModel: PlayerModel?
    ) {
        playerModel ?: return
        if (playerModel.bitrateSelected) {
            Log.d("NativeSelect", "CdnUrlExpireSelector onBeforeSelectHook isDash")
            return
        }
        if (playerModel.looping) return
        // Any other retryCount, such as -1 set after an earlier failure, leaves the model
        // untouched.
        when (playerModel.retryCount) {
            0, -3, -4, -5 -> {
                filterUrlList(playerModel)
                // Marks -1 when pruning leaves no current definition to play.
                if (playerModel.currentDefinition == null) {
                    Log.d(
                        "NativeSelect",
                        "CdnUrlExpireSelector onBeforeSelectHook " +
                                "sourceId ${playerModel.videoId} null urlList"
                    )
                    playerModel.retryCount = -1
                }
            }
        }
    }

    override fun onAfterSelectHook(type: Int, timing: Int, playerModel: PlayerModel?) {
        playerModel ?: return
        if (playerModel.bitrateSelected) {
            Log.d("NativeSelect", "CdnUrlExpireSelector onBeforeSelectHook isDash")
            return
        }
        if (playerModel.looping) return
        when (playerModel.retryCount) {
            0, -3, -4, -5 -> {
                val currentDefinitionModel = playerModel.currentDefinition
                val urlList = currentDefinitionModel?.urls
                // A null definition or no URLs after selection gives -1 and stops before any
                // rewriting.
                if (currentDefinitionModel == null || urlList.isNullOrEmpty()) {
                    Log.d(
                        "NativeSelect",
                        "CdnUrlExpireSelector onBeforeSelectHook " +
                                "sourceId ${playerModel.videoId} null urlList"
                    )
                    playerModel.retryCount = -1
                    return
                }

                // The https rewrite writes back into urlList before the play-path check below, so
                // processUrl receives the https form.
                if (PlayerGlobalSettings.getInstance().shouldProcessUrls()) {
                    // to https url
                    for (idx in urlList.indices) {
                        urlList[idx] = urlList[idx].toHttpsUrl()
                    }
                }

                // process url
                val newList = mutableListOf<String>()
                val simKitService = SimKitApi.get()
                for (i in urlList.indices) {
                    // Null entries are dropped from the rebuilt list.
                    val url = urlList[i] ?: continue
                    // Play-path URLs go through processUrl only while the definition is not yet
                    // isPreloadable. That flag is set to true right after the rewrite, so a second
                    // pass over the same definition keeps its URLs as they are.
                    if ((url.contains(v1PlayPath) || url.contains(v2PlayPath))
                        && simKitService.config.commonConfig.settings != null
                        && !currentDefinitionModel.isPreloadable
                    ) {
                        newList.add(simKitService.config.commonConfig.settings!!.processUrl(url))
                    } else {
                        newList.add(url)
                    }
                }
                Log.d(
                    "NativeSelect",
                    "CdnUrlExpireSelector onBeforeSelectHook " +
                            "sourceId ${playerModel.videoId} " +
                            "before select ${urlList.size}"
                )
                currentDefinitionModel.urls = newList
                Log.d(
                    "NativeSelect",
                    "CdnUrlExpireSelector onBeforeSelectHook " +
                            "sourceId ${playerModel.videoId} " +
                            "after select ${currentDefinitionModel.urls?.size}"
                )
                currentDefinitionModel.isPreloadable = true
                // newList is empty only when every entry was null, and in that case the model is
                // marked -1.
                if (currentDefinitionModel.urls.isNullOrEmpty()) {
                    playerModel.retryCount = -1
                }
            }
        }
    }
}
