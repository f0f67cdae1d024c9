/*
 * Groups cache settings, URL and bitrate selection, task count, switches, experiments, networking,
 * reporting and monitoring into one interface. Every object-valued getter is nullable, so callers
 * must cope with an absent collaborator. PreloadConfigWrapper implements it by forwarding to
 * another instance, and EnginePreloadMediaLoader holds one and hands it back through getConfig.
 */
package com.ss.android.ugc.aweme.video.preload

import com.ss.android.ugc.aweme.player.sdk.api.BitrateSelectListener
import com.ss.android.ugc.aweme.player.sdk.api.NetTaskExecutor
import com.ss.android.ugc.aweme.player.sdk.model.ModelSource
import com.ss.android.ugc.aweme.player.sdk.model.VideoQuality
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
 * What the video preloader is configured with by the host.
 */
interface IVideoPreloadConfig {
    /**
     * NoOpPreloadCacheConfig can fill this role: a null directory and a zero size limit.
     */
    fun getPreloadCacheConfig(): PreloadCacheConfig?

    fun getUrlSelector(): UrlSelector?

    fun getPreloadTaskCount(): Int

    fun getPreloadStrategies(): PreloadStrategies?

    fun getBitrateSelectListener(): BitrateSelectListener?

    fun getPlayUrlInfo(model: BitrateSelectSource): PlayUrlInfo?

    fun getPreloadSwitch(): PreloadSwitch?

    fun getPreloaderExperiment(): IPreloaderExperiment?

    fun getIntMapper(): PreloadIntMapper?

    fun isAutoPreload(): Boolean

    fun getNetTaskExecutor(): NetTaskExecutor?

    fun getVideoQuality(urlKey: String, source: ModelSource): VideoQuality?

    fun getEventReporter(): EventReporter?

    val isPrefetchEnabled: Boolean

    /**
     * Kotlin vals reach Java as getters such as isLowPowerPreload() and getWarmupCount(), the form
     * PreloadConfigWrapper overrides.
     */
    val isLowPowerPreload: Boolean

    val isWifiOnly: Boolean

    val warmupCount: Int

    val startupDelay: Int

    fun isCacheEnabled(): Boolean

    fun isReportEnabled(): Boolean

    fun getPreloadMonitor(): PreloadMonitor?
}
