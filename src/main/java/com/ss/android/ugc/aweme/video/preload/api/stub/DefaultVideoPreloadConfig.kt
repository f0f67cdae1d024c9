/*
 * Supplies a fallback IVideoPreloadConfig whose getters return inert helpers or fixed values: a
 * listener, network client, reporter and URL selector that do nothing, an identity int mapper, and
 * constant flags. Most helpers are shared objects, but getPreloadStrategies,
 * getPreloaderExperiment and getPlayUrlInfo build a new instance on each call, so callers cannot
 * rely on getting the same object twice.
 */
package com.ss.android.ugc.aweme.video.preload.api.stub

import com.ss.android.ugc.aweme.player.sdk.api.BitrateSelectListener
import com.ss.android.ugc.aweme.player.sdk.api.NetTaskExecutor
import com.ss.android.ugc.aweme.player.sdk.model.VideoQuality
import com.ss.android.ugc.aweme.player.sdk.model.ModelSource
import com.ss.android.ugc.aweme.video.preload.IVideoPreloadConfig
import com.ss.android.ugc.aweme.video.preload.api.EventReporter
import com.ss.android.ugc.aweme.video.preload.api.IPreloaderExperiment
import com.ss.android.ugc.aweme.video.preload.api.PreloadCacheConfig
import com.ss.android.ugc.aweme.video.preload.api.PreloadIntMapper
import com.ss.android.ugc.aweme.video.preload.api.PreloadMonitor
import com.ss.android.ugc.aweme.video.preload.api.PreloadStrategies
import com.ss.android.ugc.aweme.video.preload.api.PreloadSwitch
import com.ss.android.ugc.playerkit.model.PlayUrlInfo
import com.ss.android.ugc.playerkit.simapicommon.caption.BitrateSelectSource
import com.ss.android.ugc.playerkit.urlselect.UrlSelector

/**
 * Stub 实现的默认配置，所有方法返回空实现或默认值
 * 调用方可以通过 object : IVideoPreloadConfig by DefaultVideoPreloadConfig 覆盖需要的方法
 */
internal object DefaultVideoPreloadConfig : IVideoPreloadConfig {
    override fun getPreloadCacheConfig(): PreloadCacheConfig? {
        return NoOpPreloadCacheConfig
    }

    /**
     * Its lookups always return null, so any code fed by this selector must handle a missing
     * source or URL.
     */
    override fun getUrlSelector(): UrlSelector = NullMediaInfoProvider

    override fun getPreloadTaskCount(): Int = 1

    override fun getPreloadStrategies(): PreloadStrategies = DefaultPreloadStrategies()

    override fun getBitrateSelectListener(): BitrateSelectListener = NoOpPlayerListener

    /**
     * Ignores the model and returns a newly constructed PlayUrlInfo, unlike the selector's
     * getPlayUrl, which returns null.
     */
    override fun getPlayUrlInfo(model: BitrateSelectSource): PlayUrlInfo? = PlayUrlInfo()

    override fun getPreloadSwitch(): PreloadSwitch = NoOpPreloadSwitch

    override fun getPreloaderExperiment(): IPreloaderExperiment = PreloaderExperimentDefaults()

    override fun getIntMapper(): PreloadIntMapper = IdentityIntMapper

    override fun isAutoPreload(): Boolean = true

    override fun getNetTaskExecutor(): NetTaskExecutor = NoOpPlayerNetworkClient

    /**
     * Always Undefine, whatever the key or source.
     */
    override fun getVideoQuality(urlKey: String, source: ModelSource): VideoQuality = VideoQuality.Undefine

    override fun getEventReporter(): EventReporter = NoOpPreloadEventReporter

    override val isPrefetchEnabled get() = true

    override val isLowPowerPreload get() = false

    override val isWifiOnly get() = false

    override val warmupCount get() = 0

    override val startupDelay get() = 0

    override fun isCacheEnabled(): Boolean = false

    override fun isReportEnabled(): Boolean = false

    /**
     * Null here, so callers must check for null before using a monitor.
     */
    override fun getPreloadMonitor(): PreloadMonitor? = null

    /**
     * Declares no members, so it keeps whatever defaults PreloadStrategies provides.
     */
    class DefaultPreloadStrategies : PreloadStrategies
}
