/*
 * Gives fixed answers to every IPreloaderExperiment query: the MediaLoader policy, a fresh
 * ExperimentConfig per call, no engine config, no bitrate list, preloading reported off while
 * allowed, and constant numbers for counts, sizes, timings and limits, most of them zero. The
 * class is open, so a subclass can override single getters and inherit the rest.
 */
package com.ss.android.ugc.aweme.video.preload.api.stub

import com.ss.android.ugc.aweme.video.preload.api.IPreloaderExperiment
import com.ss.android.ugc.aweme.video.preload.PreloadCache.PreloadEngineType
import com.ss.android.ugc.aweme.video.preload.model.EnginePreloaderConfig
import com.ss.android.ugc.aweme.video.preload.model.ExperimentConfig
import com.ss.android.ugc.playerkit.model.BitrateInfo

internal open class PreloaderExperimentDefaults : IPreloaderExperiment {

    /**
     * With no declared type this returns Nothing?, which fits the nullable EnginePreloaderConfig
     * result below. It is final, so a subclass changes the engine config by overriding
     * getEngineConfig instead.
     */
    fun getNullEnginePreloaderConfig() = null

    override fun getPreloadPolicy() = PreloadEngineType.MediaLoader

    override fun getExperimentConfig() = ExperimentConfig()

    override fun getEngineConfig(): EnginePreloaderConfig? = getNullEnginePreloaderConfig()

    /**
     * Also final, so a subclass changes the fallback answer by overriding getPreloadFallback,
     * which boxes this true into a Boolean?.
     */
    fun isEnabledByDefault() = true

    override fun getPreloadFallback(): Boolean? = isEnabledByDefault()

    /**
     * Return types here are inferred from each literal, so 1 gives Int. Writing 1L would change
     * the type, and the new type must still match the interface.
     */
    override fun getPreloadCountLimit() = 1

    override fun getPreloadSizeLimit() = 3600

    override fun getPreloadTimeout() = 0

    override fun getPreloadRetryCount() = 0

    override fun getPreloadPriority() = 0

    override fun getPreloadBitrate() = 0

    override fun getPreloadMaxSize() = 0

    override fun getPreloadMinSize() = 0

    override fun getPreloadWindow() = 0

    override fun getPreloadDelay() = 0

    override fun getPreloadThreads() = 0

    override fun getPreloadQueueSize() = 0

    override fun getPreloadChunkSize() = 0

    override fun getPreloadBufferSize() = 0

    override fun getPreloadTaskLimit() = 0

    override fun getPreloadHeadSize() = 0

    override fun getPreloadHost() = "dns.google.com"

    override fun getPreloadRank() = 0

    /**
     * Returns Int.MAX_VALUE, the largest Int, as does getPreloadFrameCount, while most other
     * getters return 0.
     */
    override fun getPreloadSeekSize() = Int.MAX_VALUE

    override fun getPreloadFrameCount() = Int.MAX_VALUE

    override fun getPreloadStartDelay() = 0

    override fun getPreloadSource() = ""

    override fun getPreloadRetryDelay() = 3

    override fun getPreloadCacheDays() = 0

    override fun getPreloadNetworkType() = 2

    override fun getPreloadAbTest() = 0

    override fun getPreloadConcurrency() = 2

    override fun getPreloadMinCount() = 1

    override fun getPreloadStepCount() = 1

    override fun getPreloadMaxDuration() = -1

    override fun getPreloadIdleDelay() = 0

    override fun getPreloadMaxBitrate() = -1

    override fun getPreloadCheckInterval() = 0

    override fun getPreloadProgressStep() = 0

    override fun getPreloadMaxQueueCount() = 10

    override fun getPreloadSocketTimeout() = 0

    override fun getPreloadReadTimeout() = 0

    override fun getPreloadWriteTimeout() = 0

    override fun getPreloadRetryInterval() = 0

    override fun getPreloadSpeedLimit() = 0

    override fun getPreloadMemoryLimit() = 0

    /**
     * Returns null rather than an empty list, so callers must check before iterating.
     */
    override fun getPreloadBitrates(): List<BitrateInfo>? = null

    override fun getPreloadSkipCache() = false

    override fun getPreloadAllowed() = true

    override fun getPreloadLowWater() = 0

    override fun getPreloadHighWater() = 0

    override fun getPreloadMinBuffer() = 0

    override fun getPreloadMaxBuffer() = 500

    override fun getPreloadRangeSize() = 0

    override fun getPreloadSkipSize() = 2

    override fun getPreloadPollInterval() = 0

    override fun getPreloadCacheLimit() = 0

    override fun getPreloadNetTimeout() = 0

    override fun getPreloadBandwidth() = 120

    override fun getPreloadMaxTasks() = 300

    override fun getPreloadMinTasks() = 600

    override fun getPreloadLoopCount() = 0

    override fun getPreloadFirstSize() = 5

    override fun getPreloadSecondSize() = 1

    override fun getPreloadWeight() = 0

    /**
     * Returns false, while getPreloadAllowed above returns true. These are separate answers, so a
     * subclass may need to override both.
     */
    override fun isPreloadEnabled() = false

    override fun getPreloadQuality() = 0

    override fun getPreloadLevel() = 1

    override fun getPreloadRatio() = 0

    override fun getPreloadHeadBytes() = 10

    override fun getPreloadTailBytes() = 1

    override fun getPreloadOffset() = 10
}
