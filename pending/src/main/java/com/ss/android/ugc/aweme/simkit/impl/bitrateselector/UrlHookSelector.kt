/*
 * Fills in the playable url of a player model's selected bitrate by running chains of url hooks
 * around bitrate selection. onBeforeSelect can settle the url early: from a preload play key, from
 * a local url in the url list, or from the configured hooks whose result is neither http nor mdl.
 * In each of those cases it sets retryCount to the skip value, so onAfterSelect returns without
 * work. Otherwise onAfterSelect runs the preload-backed selectors and always overwrites the url
 * with their result. retryCount on the shared PlayerModel is the only state passed between the two
 * calls.
 */
package com.ss.android.ugc.aweme.simkit.impl.bitrateselector

import android.text.TextUtils
import android.util.Log
import com.ss.android.ugc.aweme.player.sdk.api.BitrateSelectListener
import com.ss.android.ugc.aweme.player.sdk.model.PlayerModel
import com.ss.android.ugc.aweme.simkit.ISimKitService
import com.ss.android.ugc.aweme.simkit.SimKitService
import com.ss.android.ugc.aweme.simkit.impl.urlhook.PreloadCacheSource
import com.ss.android.ugc.aweme.simkit.impl.urlhook.PreloadEngineSource
import com.ss.android.ugc.aweme.video.preload.EnginePreloadHolder
import com.ss.android.ugc.aweme.video.preload.PreloadCache
import com.ss.android.ugc.playerkit.brightness.SimModelConverter
import com.ss.android.ugc.playerkit.simapicommon.caption.SimModel
import com.ss.android.ugc.playerkit.urlselect.SelectRequest
import com.ss.android.ugc.playerkit.urlselect.UrlChain
import com.ss.android.ugc.playerkit.urlselect.hook.UrlResult
import com.ss.android.ugc.playerkit.urlselect.hook.VideoUrlHook

class UrlHookSelector : BitrateSelectListener {

    /**
     * Chain used by onBeforeSelect: the hooks from the common config, in config order, followed by
     * VideoUrlHook.DEFAULT as the last entry.
     */
    private val urlHooks = mutableListOf<VideoUrlHook>()
    /**
     * Chain used by onAfterSelect: exactly one preload-backed source, then VideoUrlHook.DEFAULT.
     */
    private val selectors = mutableListOf<VideoUrlHook>()

    /**
     * DEFAULT is appended after the other entries in both lists, so every configured hook or
     * preload source is placed ahead of it in the chain.
     */
    init {
        if (ISimKitService.get().config.commonConfig.videoUrlHooks != null) {
            urlHooks.addAll(ISimKitService.get().config.commonConfig.videoUrlHooks)
        }
        // The engine type picks the source: VideoCache gets a PreloadCacheSource, and any other
        // type gets a PreloadEngineSource that also takes the configured url provider.
        val engineType: PreloadCache.PreloadEngineType = ISimKitService.get().config.preloaderExperiment.engineType
        val engine: PreloadCache = EnginePreloadHolder.getEngine()
        selectors.run {
            if (engineType == PreloadCache.PreloadEngineType.VideoCache) {
                add(PreloadCacheSource(engine))
            } else {
                add(PreloadEngineSource(engine, ISimKitService.get().config.commonConfig.urlProvider))
            }
        }
        urlHooks.add(VideoUrlHook.DEFAULT)
        selectors.add(VideoUrlHook.DEFAULT)
    }

    override fun onAfterSelect(selectType: Int, index: Int, videoModelWrapper: PlayerModel?) {
        // A selectType of 2 returns before any check, so the model is left unchanged.
        if (selectType == 2) return
        videoModelWrapper ?: return
        if (videoModelWrapper.isBitrateSelected) return
        // The skip value means onBeforeSelect already settled the url. The forbid value (-1) does
        // not stop this method; only the null SimModel check below does.
        if (videoModelWrapper.retryCount == RETRY_COUNT_SKIP_SELECT) return
        // When no SimModel can be extracted for this index, the model is marked with the forbid
        // value and its url is left as it was.
        val urlModel: SimModel? = SimModelConverter.extractSimModel(videoModelWrapper, index)
        if (urlModel == null) {
            Log.d(TAG, "UrlHookSelector onAfterSelectHook sourceId ${videoModelWrapper.sourceId} null urlModel")
            videoModelWrapper.retryCount = RETRY_COUNT_FORBID_SELECT
            return
        }
        val definition = videoModelWrapper.selectedBitrate
        // The request carries the SimModel, the selected bitrate's fileId and its url list; a null
        // list becomes an empty array.
        val request = SelectRequest(
            urlModel,
            definition.fileId,
            definition.urlList?.toTypedArray() ?: arrayOf()
        )
        val urlResult: UrlResult =
            UrlChain(selectors, request, 0).select(request)
        val d = videoModelWrapper.selectedBitrate
        // The url is replaced even when the result holds no String. In that case it becomes an
        // empty string rather than keeping the previous value.
        d.url = urlResult.url as? String ?: ""
        d.isAudioStream = urlResult.audioOnly
        d.definitionTag = urlModel.definitionTag
        Log.d(TAG, "UrlHookSelector onAfterSelectHook sourceId ${videoModelWrapper.sourceId} ${d.url}")
    }

    override fun onBeforeSelect(
        selectType: Int,
        index: Int,
        videoModelWrapper: PlayerModel?
    ) {
        videoModelWrapper ?: return
        if (videoModelWrapper.isBitrateSelected) return
        val urlModel: SimModel? = SimModelConverter.extractSimModel(videoModelWrapper, index)
        if (urlModel == null) {
            Log.d(TAG, "UrlHookSelector onBeforeSelectHook sourceId ${videoModelWrapper.sourceId} null urlModel")
            videoModelWrapper.retryCount = RETRY_COUNT_FORBID_SELECT
            return
        }
        // Preload shortcut: if the config treats this SimModel as preloaded and gives it a
        // non-empty play key, that key becomes the url. codecType becomes 1 when bitrate is
        // enabled for the model and 0 otherwise. Marking skip then keeps onAfterSelect from
        // overwriting the url.
        if (SimKitService.INSTANCE().config != null) {
            if (SimKitService.INSTANCE().config.commonConfig != null &&
                SimKitService.INSTANCE().config.commonConfig.isPreload(urlModel)
            ) {
                if (!TextUtils.isEmpty(SimKitService.INSTANCE().config.commonConfig.getPlayKey(urlModel))) {
                    Log.d(
                        "coldstartplayer",
                        "videoUrlProcessor skip select bitrate local path " +
                            SimKitService.INSTANCE().config.commonConfig.getPlayKey(urlModel)
                    )
                    videoModelWrapper.selectedBitrate.url =
                        SimKitService.INSTANCE().config.commonConfig.getPlayKey(urlModel)
                    videoModelWrapper.selectedBitrate.codecType =
                        if (SimKitService.INSTANCE().config.commonConfig.isBitrateEnabled(urlModel)) {
                            1
                        } else {
                            0
                        }
                    videoModelWrapper.retryCount = RETRY_COUNT_SKIP_SELECT
                    return
                }
            }
        }
        val current = videoModelWrapper.selectedBitrate
        // A url already in the list is used only when the model has no videoInfoList and the first
        // entry is non-empty. For example, an entry starting with "http" falls through to the
        // hooks below.
        if (current != null && current.urlList?.firstOrNull()?.isNotEmpty() == true) {
            if (videoModelWrapper.videoInfoList.isNullOrEmpty()) {
                val url: String = current.urlList[0]
                // urls that are neither http nor mdl are played as they are
                if (!url.startsWith("http") && !url.startsWith("mdl:")) {
                    current.url = url
                    videoModelWrapper.retryCount = RETRY_COUNT_SKIP_SELECT
                    return
                }
            }
        }
        val definition = videoModelWrapper.selectedBitrate
        val request = SelectRequest(
            urlModel,
            definition.fileId,
            definition.urlList?.toTypedArray() ?: arrayOf()
        )
        // This chain starts at position 0 of urlHooks, so the configured hooks are asked before
        // DEFAULT.
        val chain = UrlChain(urlHooks, request, 0)
        try {
            val urlResult = chain.select(request)
            val urlString = urlResult?.url as? String ?: ""
            val d = videoModelWrapper.selectedBitrate
            // Only a non-empty result that is neither http nor mdl is taken here. Any other result
            // leaves the url and retryCount untouched, so onAfterSelect will still run the preload
            // selectors.
            if (!TextUtils.isEmpty(urlString) &&
                !urlString.startsWith("http") &&
                !urlString.startsWith("mdl:")
            ) {
                d.url = urlString
                d.isAudioStream = urlResult.audioOnly
                d.definitionTag = urlModel.definitionTag
                videoModelWrapper.retryCount = RETRY_COUNT_SKIP_SELECT
            }
            Log.d(TAG, "UrlHookSelector onBeforeSelectHook sourceId ${videoModelWrapper.sourceId} ${d.url}")
        } catch (e: Throwable) {
            // errors from the hooks are ignored
        }
    }

    companion object {
        /**
         * Sentinel values stored in PlayerModel.retryCount. Skip (-2) means the url is settled;
         * forbid (-1) means no SimModel could be extracted.
         */
        private const val RETRY_COUNT_SKIP_SELECT = -2
        private const val RETRY_COUNT_FORBID_SELECT = -1
        private const val TAG = "NativeSelect"
    }
}
