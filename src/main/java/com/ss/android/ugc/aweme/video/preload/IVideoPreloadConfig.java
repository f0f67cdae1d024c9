package com.ss.android.ugc.aweme.video.preload;

import com.ss.android.ugc.aweme.player.sdk.api.BitrateSelectListener;
import com.ss.android.ugc.aweme.player.sdk.api.NetTaskExecutor;
import com.ss.android.ugc.aweme.player.sdk.model.ModelSource;
import com.ss.android.ugc.aweme.player.sdk.model.VideoQuality;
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

/**
 * What the video preloader is configured with by the host.
 */
public interface IVideoPreloadConfig {
    PreloadCacheConfig getPreloadCacheConfig();

    UrlSelector getUrlSelector();

    int getPreloadTaskCount();

    PreloadStrategies getPreloadStrategies();

    BitrateSelectListener getBitrateSelectListener();

    PlayUrlInfo getPlayUrlInfo(BitrateSelectSource model);

    PreloadSwitch getPreloadSwitch();

    IPreloaderExperiment getPreloaderExperiment();

    PreloadIntMapper getIntMapper();

    boolean isAutoPreload();

    NetTaskExecutor getNetTaskExecutor();

    VideoQuality getVideoQuality(String urlKey, ModelSource source);

    EventReporter getEventReporter();

    boolean isPrefetchEnabled();

    boolean isLowPowerPreload();

    boolean isWifiOnly();

    int getWarmupCount();

    int getStartupDelay();

    boolean isCacheEnabled();

    boolean isReportEnabled();

    PreloadMonitor getPreloadMonitor();
}
