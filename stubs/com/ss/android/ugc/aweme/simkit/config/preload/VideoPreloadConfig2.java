// Stand-in for the simkit player SDK: a preload config made from a preloader experiment, with simkit's default strategies.
package com.ss.android.ugc.aweme.simkit.config.preload;

import com.ss.android.ugc.aweme.player.sdk.api.BitrateSelectListener;
import com.ss.android.ugc.aweme.player.sdk.api.NetTaskExecutor;
import com.ss.android.ugc.aweme.player.sdk.model.ModelSource;
import com.ss.android.ugc.aweme.player.sdk.model.VideoQuality;
import com.ss.android.ugc.aweme.video.preload.IVideoPreloadConfig;
import com.ss.android.ugc.aweme.video.preload.api.EventReporter;
import com.ss.android.ugc.aweme.video.preload.api.IPreloaderExperiment;
import com.ss.android.ugc.aweme.video.preload.api.PreloadCacheConfig;
import com.ss.android.ugc.aweme.video.preload.api.PreloadIntMapper;
import com.ss.android.ugc.aweme.video.preload.api.PreloadMonitor;
import com.ss.android.ugc.aweme.video.preload.api.PreloadStrategies;
import com.ss.android.ugc.aweme.video.preload.api.PreloadSwitch;
import com.ss.android.ugc.playerkit.model.PlayUrlInfo;
import com.ss.android.ugc.playerkit.simapicommon.caption.BitrateSelectSource;
import com.ss.android.ugc.playerkit.urlselect.UrlSelector;

public class VideoPreloadConfig2 implements IVideoPreloadConfig {
    private final IPreloaderExperiment experiment;

    public VideoPreloadConfig2(IPreloaderExperiment experiment) {
        this.experiment = experiment;
    }

    public PreloadStrategies defaultStrategies() {
        return new PreloadStrategies() {
        };
    }

    public boolean isPreloadAllowed() {
        return experiment == null || experiment.isPreloadEnabled();
    }

    public VideoQuality selectVideoQuality(String spadea, ModelSource modelSource) {
        return VideoQuality.Undefine;
    }

    public boolean isEnabled() {
        return isPreloadAllowed();
    }

    @Override
    public PreloadCacheConfig getPreloadCacheConfig() {
        return new PreloadCacheConfig() {
        };
    }

    @Override
    public UrlSelector getUrlSelector() {
        return null;
    }

    @Override
    public int getPreloadTaskCount() {
        return 1;
    }

    @Override
    public PreloadStrategies getPreloadStrategies() {
        return defaultStrategies();
    }

    @Override
    public BitrateSelectListener getBitrateSelectListener() {
        return new BitrateSelectListener() {
        };
    }

    @Override
    public PlayUrlInfo getPlayUrlInfo(BitrateSelectSource model) {
        return new PlayUrlInfo();
    }

    @Override
    public PreloadSwitch getPreloadSwitch() {
        return new PreloadSwitch() {
            @Override
            public boolean isEnabled() {
                return VideoPreloadConfig2.this.isEnabled();
            }

            @Override
            public boolean isEnabledFor(String bizType) {
                return isEnabled();
            }
        };
    }

    @Override
    public IPreloaderExperiment getPreloaderExperiment() {
        return experiment;
    }

    @Override
    public PreloadIntMapper getIntMapper() {
        return value -> value;
    }

    @Override
    public boolean isAutoPreload() {
        return true;
    }

    @Override
    public NetTaskExecutor getNetTaskExecutor() {
        return null;
    }

    @Override
    public VideoQuality getVideoQuality(String urlKey, ModelSource source) {
        return selectVideoQuality(urlKey, source);
    }

    @Override
    public EventReporter getEventReporter() {
        return null;
    }

    @Override
    public boolean isPrefetchEnabled() {
        return true;
    }

    @Override
    public boolean isLowPowerPreload() {
        return false;
    }

    @Override
    public boolean isWifiOnly() {
        return false;
    }

    @Override
    public int getWarmupCount() {
        return 0;
    }

    @Override
    public int getStartupDelay() {
        return 0;
    }

    @Override
    public boolean isCacheEnabled() {
        return true;
    }

    @Override
    public boolean isReportEnabled() {
        return false;
    }

    @Override
    public PreloadMonitor getPreloadMonitor() {
        return null;
    }
}
