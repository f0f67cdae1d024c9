/*
 * Each member forwards to the config given to the constructor and returns its result unchanged, so
 * an unsubclassed wrapper behaves exactly like that config. Being non-final, a subclass can
 * override single members and keep the forwarding for the rest. The constructor does not check for
 * null, so a null delegate fails only on the first member call.
 */
package com.ss.android.ugc.aweme.video.preload.api.stub;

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
import com.ss.android.ugc.aweme.video.preload.IVideoPreloadConfig;

/**
 * Wraps a preload config for the preloader; every value is the wrapped config's.
 */
public class PreloadConfigWrapper implements IVideoPreloadConfig {
    /**
     * Final and set once; every call goes to this instance.
     */
    private final IVideoPreloadConfig delegate;

    public PreloadConfigWrapper(IVideoPreloadConfig delegate) {
        this.delegate = delegate;
    }

    /**
     * A null from the delegate passes on as null; no default such as NoOpPreloadCacheConfig is
     * substituted.
     */
    @Override
    public  PreloadCacheConfig getPreloadCacheConfig() {
        return delegate.getPreloadCacheConfig();
    }

    @Override
    public  UrlSelector getUrlSelector() {
        return delegate.getUrlSelector();
    }

    /**
     * The count comes back as the delegate gives it; no range check or mapping through
     * getIntMapper happens here.
     */
    @Override
    public  int getPreloadTaskCount() {
        return delegate.getPreloadTaskCount();
    }

    @Override
    public  PreloadStrategies getPreloadStrategies() {
        return delegate.getPreloadStrategies();
    }

    @Override
    public  BitrateSelectListener getBitrateSelectListener() {
        return delegate.getBitrateSelectListener();
    }

    @Override
    public  PlayUrlInfo getPlayUrlInfo(BitrateSelectSource model) {
        // The model goes through as is; any null handling is the delegate's.
        return delegate.getPlayUrlInfo(model);
    }

    @Override
    public  PreloadSwitch getPreloadSwitch() {
        return delegate.getPreloadSwitch();
    }

    @Override
    public  IPreloaderExperiment getPreloaderExperiment() {
        return delegate.getPreloaderExperiment();
    }

    @Override
    public  PreloadIntMapper getIntMapper() {
        return delegate.getIntMapper();
    }

    /**
     * Booleans are forwarded live on each call, not cached at construction, so a delegate whose
     * answers change is seen at once.
     */
    @Override
    public  boolean isAutoPreload() {
        return delegate.isAutoPreload();
    }

    @Override
    public  NetTaskExecutor getNetTaskExecutor() {
        return delegate.getNetTaskExecutor();
    }

    @Override
    public  VideoQuality getVideoQuality(String urlKey, ModelSource source) {
        // Both arguments are passed through unchanged.
        return delegate.getVideoQuality(urlKey, source);
    }

    @Override
    public  EventReporter getEventReporter() {
        return delegate.getEventReporter();
    }

    /**
     * This and the next four overrides implement IVideoPreloadConfig's Kotlin vals, which Java
     * sees as is- and get- methods.
     */
    @Override
    public  boolean isPrefetchEnabled() {
        return delegate.isPrefetchEnabled();
    }

    @Override
    public  boolean isLowPowerPreload() {
        return delegate.isLowPowerPreload();
    }

    @Override
    public  boolean isWifiOnly() {
        return delegate.isWifiOnly();
    }

    /**
     * Ints such as the warmup count pass through unchanged, with no unit conversion.
     */
    @Override
    public  int getWarmupCount() {
        return delegate.getWarmupCount();
    }

    @Override
    public  int getStartupDelay() {
        return delegate.getStartupDelay();
    }

    @Override
    public  boolean isCacheEnabled() {
        return delegate.isCacheEnabled();
    }

    @Override
    public  boolean isReportEnabled() {
        return delegate.isReportEnabled();
    }

    @Override
    public  PreloadMonitor getPreloadMonitor() {
        return delegate.getPreloadMonitor();
    }
}
