// Stand-in for the simkit player SDK: the preloader experiment's default values.
package com.ss.android.ugc.aweme.simkit.config.preload;

import com.ss.android.ugc.aweme.video.preload.PreloadCache;
import com.ss.android.ugc.aweme.video.preload.model.EnginePreloaderConfig;
import com.ss.android.ugc.aweme.video.preload.model.ExperimentConfig;
import com.ss.android.ugc.playerkit.model.BitrateInfo;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.ss.android.ugc.aweme.video.preload.api.IPreloaderExperiment;

public class DefaultPreloaderExperiment implements IPreloaderExperiment {
    @Override
    public int getPreloadLevel() {
        return 1;
    }

    @Override
    public int getPreloadQuality() {
        return 0;
    }

    @Override
    public boolean isPreloadEnabled() {
        return false;
    }

    @Override
    public EnginePreloaderConfig getEngineConfig() {
        return null;
    }

    @Override
    public int getPreloadCountLimit() {
        return 1;
    }

    @Override
    public int getPreloadSizeLimit() {
        return 3600;
    }

    @Override
    public int getPreloadTimeout() {
        return 0;
    }

    @Override
    public int getPreloadRetryCount() {
        return 0;
    }

    @Override
    public int getPreloadPriority() {
        return 0;
    }

    @Override
    public int getPreloadBitrate() {
        return 0;
    }

    @Override
    public int getPreloadMaxSize() {
        return 0;
    }

    @Override
    public int getPreloadMinSize() {
        return 0;
    }

    @Override
    public int getPreloadWindow() {
        return 0;
    }

    @Override
    public int getPreloadDelay() {
        return 0;
    }

    @Override
    public int getPreloadThreads() {
        return 0;
    }

    @Override
    public int getPreloadQueueSize() {
        return 0;
    }

    @Override
    public int getPreloadChunkSize() {
        return 0;
    }

    @Override
    public int getPreloadBufferSize() {
        return 0;
    }

    @Override
    public int getPreloadTaskLimit() {
        return 0;
    }

    @Override
    public int getPreloadHeadSize() {
        return 0;
    }

    @Override
    public String getPreloadHost() {
        return "dns.google.com";
    }

    @Override
    public int getPreloadSeekSize() {
        return Integer.MAX_VALUE;
    }

    @Override
    public int getPreloadFrameCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public int getPreloadStartDelay() {
        return 0;
    }

    @Override
    public String getPreloadSource() {
        return "";
    }

    @Override
    public int getPreloadRetryDelay() {
        return 3;
    }

    @Override
    public int getPreloadCacheDays() {
        return 0;
    }

    @Override
    public int getPreloadNetworkType() {
        return 2;
    }

    @Override
    public int getPreloadAbTest() {
        return 0;
    }

    @Override
    public PreloadCache.PreloadEngineType getPreloadPolicy() {
        return PreloadCache.PreloadEngineType.MediaLoader;
    }

    @Override
    public int getPreloadMaxBitrate() {
        return -1;
    }

    @Override
    public int getPreloadSpeedLimit() {
        return 0;
    }

    @Override
    public Boolean getPreloadFallback() {
        return null;
    }

    @Override
    public int getPreloadLowWater() {
        return 0;
    }

    @Override
    public int getPreloadHighWater() {
        return 0;
    }

    @Override
    public int getPreloadMinBuffer() {
        return 0;
    }

    @Override
    public int getPreloadMaxBuffer() {
        return 500;
    }

    @Override
    public int getPreloadOffset() {
        return 10;
    }

    @Override
    public int getPreloadRangeSize() {
        return 0;
    }

    @Override
    public int getPreloadSkipSize() {
        return 2;
    }

    @Override
    public int getPreloadPollInterval() {
        return 0;
    }

    @Override
    public int getPreloadHeadBytes() {
        return 10;
    }

    @Override
    public int getPreloadTailBytes() {
        return 1;
    }

    @Override
    public int getPreloadCacheLimit() {
        return 0;
    }

    @Override
    public int getPreloadNetTimeout() {
        return 0;
    }

    @Override
    public int getPreloadBandwidth() {
        return 120;
    }

    @Override
    public int getPreloadMaxTasks() {
        return 300;
    }

    @Override
    public int getPreloadMinTasks() {
        return 600;
    }

    @Override
    public int getPreloadLoopCount() {
        return 0;
    }

    @Override
    public int getPreloadRatio() {
        return 0;
    }

    @Override
    public int getPreloadFirstSize() {
        return 5;
    }

    @Override
    public int getPreloadSecondSize() {
        return 1;
    }

    @Override
    public int getPreloadWeight() {
        return 0;
    }

    @Override
    public int getPreloadCheckInterval() {
        return 0;
    }

    @Override
    public boolean getPreloadAllowed() {
        return true;
    }

    @Override
    public int getPreloadConcurrency() {
        return 2;
    }

    @Override
    public int getPreloadIdleDelay() {
        return 0;
    }

    @Override
    public int getPreloadMaxDuration() {
        return -1;
    }

    @Override
    public int getPreloadMaxQueueCount() {
        return 10;
    }

    @Override
    public int getPreloadMemoryLimit() {
        return 0;
    }

    @Override
    public int getPreloadMinCount() {
        return 1;
    }

    @Override
    public int getPreloadProgressStep() {
        return 0;
    }

    @Override
    public int getPreloadRank() {
        return 0;
    }

    @Override
    public int getPreloadReadTimeout() {
        return 0;
    }

    @Override
    public int getPreloadRetryInterval() {
        return 0;
    }

    @Override
    public boolean getPreloadSkipCache() {
        return false;
    }

    @Override
    public int getPreloadSocketTimeout() {
        return 0;
    }

    @Override
    public int getPreloadStepCount() {
        return 1;
    }

    @Override
    public int getPreloadWriteTimeout() {
        return 0;
    }
}
