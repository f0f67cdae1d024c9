/*
 * Read-only experiment settings for video preloading: levels, sizes, timeouts, thread and task
 * limits, bitrates, buffer marks and the engine type. Each implementation must supply every
 * abstract getter. Default methods cover the optional knobs and mostly return 0, false or an empty
 * string.
 */
package com.ss.android.ugc.aweme.video.preload.api;

import com.ss.android.ugc.aweme.video.preload.PreloadCache;
import com.ss.android.ugc.aweme.video.preload.model.EnginePreloaderConfig;
import com.ss.android.ugc.aweme.video.preload.model.ExperimentConfig;
import com.ss.android.ugc.playerkit.model.BitrateInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface IPreloaderExperiment {
    int getPreloadLevel();

    int getPreloadQuality();

    boolean isPreloadEnabled();

    EnginePreloaderConfig getEngineConfig();

    /**
     * Boxed Boolean; the default is false and never null.
     */
    default Boolean isPreloadAuto() {
        return false;
    }

    /**
     * Returns a fresh empty map on each call, so callers may fill it without sharing state.
     */
    default Map<String, Long> getPreloadTimeouts() {
        return new HashMap<>();
    }

    int getPreloadCountLimit();

    int getPreloadSizeLimit();

    int getPreloadTimeout();

    int getPreloadRetryCount();

    int getPreloadPriority();

    int getPreloadBitrate();

    int getPreloadMaxSize();

    int getPreloadMinSize();

    int getPreloadWindow();

    int getPreloadDelay();

    int getPreloadThreads();

    int getPreloadQueueSize();

    int getPreloadChunkSize();

    int getPreloadBufferSize();

    int getPreloadTaskLimit();

    int getPreloadHeadSize();

    String getPreloadHost();

    /**
     * Defaults to 0 unless overridden, like most of the optional int knobs below.
     */
    default int getPreloadBlockSize() {
        return 0;
    }

    int getPreloadSeekSize();

    int getPreloadFrameCount();

    int getPreloadStartDelay();

    String getPreloadSource();

    int getPreloadRetryDelay();

    int getPreloadCacheDays();

    int getPreloadNetworkType();

    int getPreloadAbTest();

    /**
     * Engine type, the same kind of value that PreloaderFactory.create takes.
     */
    PreloadCache.PreloadEngineType getPreloadPolicy();

    /**
     * Defaults to an empty string, not null.
     */
    default String getPreloadTag() {
        return "";
    }

    /**
     * The only non-integer setting here; it is 0.75 unless overridden.
     */
    default double getPreloadRatioThreshold() {
        return 0.75;
    }

    default boolean isPreloadStrict() {
        return false;
    }

    default String getPreloadAlias() {
        return "";
    }

    default boolean isPreloadDebug() {
        return false;
    }

    int getPreloadMaxBitrate();

    /**
     * The minimum bitrate defaults to 0, while the maximum, getPreloadMaxBitrate, has no default.
     */
    default int getPreloadMinBitrate() {
        return 0;
    }

    int getPreloadSpeedLimit();

    /**
     * Boxed, so an implementation may return null, and unboxing a null result throws
     * NullPointerException.
     */
    Boolean getPreloadFallback();

    int getPreloadLowWater();

    int getPreloadHighWater();

    int getPreloadMinBuffer();

    int getPreloadMaxBuffer();

    int getPreloadOffset();

    int getPreloadRangeSize();

    int getPreloadSkipSize();

    int getPreloadPollInterval();

    int getPreloadHeadBytes();

    int getPreloadTailBytes();

    int getPreloadCacheLimit();

    int getPreloadNetTimeout();

    int getPreloadBandwidth();

    int getPreloadMaxTasks();

    int getPreloadMinTasks();

    int getPreloadLoopCount();

    int getPreloadRatio();

    int getPreloadFirstSize();

    int getPreloadSecondSize();

    int getPreloadWeight();

    default int getPreloadCacheSize() {
        return 0;
    }

    default int getPreloadPlayDelay() {
        return 0;
    }

    default int getPreloadIdleTime() {
        return 0;
    }

    default int getPreloadScrollDelay() {
        return 0;
    }

    default int getPreloadSceneCount() {
        return 0;
    }

    default int getPreloadListSize() {
        return 0;
    }

    default int getPreloadMinSpeed() {
        return 0;
    }

    default int getPreloadMaxSpeed() {
        return 0;
    }

    default int getPreloadProbeSize() {
        return 0;
    }

    default int getPreloadWaitTime() {
        return 0;
    }

    default int getPreloadResumeDelay() {
        return 0;
    }

    /**
     * Has no default, so every implementation must supply it.
     */
    int getPreloadCheckInterval();

    /**
     * Defaults to null rather than an empty list, so callers must check for null.
     */
    default List<BitrateInfo> getPreloadBitrates() {
        return null;
    }

    default int getPreloadRetries() {
        return 0;
    }

    default int getPreloadBackoff() {
        return 0;
    }

    /**
     * Defaults to false; getPreloadSkipCache below is a separate abstract method that an
     * implementation must also supply.
     */
    default boolean isPreloadSkipCache() {
        return false;
    }

    /**
     * Defaults to true, unlike the abstract getPreloadAllowed below, which every implementation
     * must supply itself.
     */
    default boolean isPreloadAllowed() {
        return true;
    }

    /**
     * Defaults to null, unlike the nearby string getters that default to an empty string.
     */
    default String getPreloadScene() {
        return null;
    }

    default String getPreloadGroup() {
        return "";
    }

    default String getPreloadChannel() {
        return "";
    }

    /**
     * Returns a new ExperimentConfig on each call.
     */
    default ExperimentConfig getExperimentConfig() {
        return new ExperimentConfig();
    }

    boolean getPreloadAllowed();

    int getPreloadConcurrency();

    int getPreloadIdleDelay();

    int getPreloadMaxDuration();

    int getPreloadMaxQueueCount();

    int getPreloadMemoryLimit();

    int getPreloadMinCount();

    int getPreloadProgressStep();

    int getPreloadRank();

    int getPreloadReadTimeout();

    int getPreloadRetryInterval();

    boolean getPreloadSkipCache();

    int getPreloadSocketTimeout();

    int getPreloadStepCount();

    int getPreloadWriteTimeout();
}
