/*
 * Gathers host settings from several sub-builders and from the holder's own fields, then exposes
 * them as an ISimKitConfig through toSimKitConfig. A caller gets a sub-builder from a getter,
 * chains its setters and calls build(), which returns this holder for further chaining. Each
 * config object handed out is an anonymous subclass of a default implementation, and its overrides
 * read the holder's fields when they are called, not when toSimKitConfig ran. Later changes to the
 * holder therefore show through. Player type, the feature flag and the reporter are set directly
 * on the holder, and they steer several of the derived values.
 */
package com.ss.android.ugc.aweme.simkit.config.builder;

import android.content.Context;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.ss.android.ugc.aweme.player.sdk.model.ModelSource;
import com.ss.android.ugc.aweme.player.sdk.model.VideoQuality;
import com.ss.android.ugc.aweme.player.sdk.session.SessionConfig;
import com.ss.android.ugc.aweme.simkit.SimKitApi;
import com.ss.android.ugc.aweme.simkit.SimKitCore;
import com.ss.android.ugc.aweme.simkit.ISimKitConfig;
import com.ss.android.ugc.aweme.simkit.api.ICommonConfig;
import com.ss.android.ugc.aweme.simkit.api.PlayerCallbacks;
import com.ss.android.ugc.aweme.simkit.config.host.DefaultALogConfig;
import com.ss.android.ugc.aweme.simkit.config.host.DefaultAppConfig;
import com.ss.android.ugc.aweme.simkit.config.host.DefaultEventConfig;
import com.ss.android.ugc.aweme.simkit.config.host.DefaultMonitorConfig;
import com.ss.android.ugc.aweme.simkit.config.player.DefaultPlayerExperiment;
import com.ss.android.ugc.aweme.simkit.config.player.DefaultSimPlayerConfig;
import com.ss.android.ugc.aweme.simkit.config.preload.DefaultPreloaderExperiment;
import com.ss.android.ugc.aweme.simkit.config.preload.VideoPreloadConfig2;
import com.ss.android.ugc.aweme.simkit.config.common.DefaultCommonConfig;
import com.ss.android.ugc.aweme.simkit.model.sr.SrSettings;
import com.ss.android.ugc.aweme.video.config.IPlayerExperiment;
import com.ss.android.ugc.aweme.video.config.ISimPlayerConfig;
import com.ss.android.ugc.aweme.video.preload.IVideoPreloadConfig;
import com.ss.android.ugc.aweme.video.preload.PreloadCache;
import com.ss.android.ugc.aweme.video.preload.api.IPreloaderExperiment;
import com.ss.android.ugc.aweme.video.preload.api.PreloadStrategies;
import com.ss.android.ugc.aweme.video.preload.model.ExperimentConfig;
import com.ss.android.ugc.aweme.video.simplayer.ISimPlayerService;
import com.ss.android.ugc.playerkit.config.DefaultPlayerConfig;
import com.ss.android.ugc.playerkit.model.PlayerEnums;
import com.ss.android.ugc.playerkit.model.PlayerGlobalConfig;
import com.ss.android.ugc.playerkit.simapicommon.IAppConfig;
import com.ss.android.ugc.playerkit.simapicommon.SimApiCommon;
import com.ss.android.ugc.playerkit.simapicommon.caption.BitrateSelectSource;
import com.ss.android.ugc.playerkit.simapicommon.reporter.IALog;
import com.ss.android.ugc.playerkit.simapicommon.reporter.IEvent;
import com.ss.android.ugc.playerkit.simapicommon.reporter.IMonitor;
import com.ss.android.ugc.playerkit.simapicommon.reporter.SimKitReporter;
import com.ss.android.ugc.playerkit.urlselect.UrlSource;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SimKitConfigHolder {

    /**
     * Defaults to TTPlayer. ExoPlayer changes the buffer level, the preload engine and int option
     * 15.
     */
    private PlayerType playerType = PlayerType.TTPlayer;
    /**
     * Each sub-builder is created with a back reference to this holder, which its build() uses to
     * return here.
     */
    private AppConfigBuilder appConfigBuilder = new AppConfigBuilder(this);
    private PreloadConfigBuilder preloadConfigBuilder = new PreloadConfigBuilder(this);
    private PlayerConfigBuilder playerConfigBuilder = new PlayerConfigBuilder(this);
    private PreloadSettings preloadSettings = new PreloadSettings(this);
    private QualityConfig qualityConfig = new QualityConfig(this);
    private FloatParamConfig floatParamConfig = new FloatParamConfig(this);
    private boolean enableFeature;
    private List<UrlSource> urlSources;
    /**
     * May be null. Every use below checks for null and then either falls back to a default or
     * skips logging.
     */
    private SimKitReporter reporter;

    public AppConfigBuilder getAppConfig() {
        return appConfigBuilder;
    }

    public PreloadConfigBuilder getPreloadConfig() {
        return preloadConfigBuilder;
    }

    public PlayerConfigBuilder getPlayerOptions() {
        return playerConfigBuilder;
    }

    /**
     * Returns a new view on each call. Each getter inside also builds a fresh object per call,
     * backed by the live holder state.
     */
    public ISimKitConfig toSimKitConfig() {
        return new ISimKitConfig() {
            @Override
            public IAppConfig getAppConfig() {
                return new DefaultAppConfig() {
                    @Override
                    public int getAppId() {
                        return appConfigBuilder.appId;
                    }

                    @Override
                    public String getAppVersion() {
                        return appConfigBuilder.appVersion;
                    }

                    @Override
                    public String getChannel() {
                        return appConfigBuilder.channel;
                    }

                    @Override
                    public String getDeviceId() {
                        return appConfigBuilder.deviceId;
                    }

                    @Override
                    public boolean isEnableFeature() {
                        // Reads the holder's flag on each call, so a later setEnableFeature is
                        // seen here.
                        return enableFeature;
                    }
                };
            }

            @Override
            public ICommonConfig getCommonConfig() {
                return new DefaultCommonConfig() {
                    @Override
                    public PlayerCallbacks getCallbacks() {
                        // The callbacks come from the SimKitCore singleton, not from this holder.
                        return SimKitCore.getInstance().getPlayerCallbacks();
                    }

                    @Override
                    public List<UrlSource> getPrecacheTasks() {
                        // Precache tasks come from the holder's own list, while fallback tasks
                        // come from PreloadSettings; either list may be null.
                        return urlSources;
                    }

                    @Override
                    public List<UrlSource> getFallbackTasks() {
                        return preloadSettings.urlSources;
                    }

                    @Override
                    public SrSettings getFilterConfig() {
                        if (qualityConfig != null) {
                            return qualityConfig.srSettings;
                        }
                        return null;
                    }
                };
            }

            @Override
            public IPlayerExperiment getPlayerExperiment() {
                return new DefaultPlayerExperiment() {
                    @Override
                    public float getPlayerExperimentValue() {
                        return playerConfigBuilder.playerExperimentValue;
                    }
                };
            }

            @Override
            public IPreloaderExperiment getPreloaderExperiment() {
                return new DefaultPreloaderExperiment() {

                    @Override
                    public int getPreloadLowWater() {
                        // The feature flag doubles as the low-water value: 1 when enabled, 0
                        // otherwise.
                        return enableFeature ? 1 : 0;
                    }

                    @Override
                    public PreloadCache.PreloadEngineType getPreloadPolicy() {
                        // ExoPlayer uses the VideoCache engine; TTPlayer, the default, uses
                        // MediaLoader.
                        return playerType == PlayerType.ExoPlayer ? PreloadCache.PreloadEngineType.VideoCache : PreloadCache.PreloadEngineType.MediaLoader;
                    }

                    @Override
                    public ExperimentConfig getExperimentConfig() {
                        // A new ExperimentConfig is built per call. It carries only the enabled
                        // flag from the app builder, and its other fields keep their defaults.
                        ExperimentConfig experimentConfig = new ExperimentConfig();
                        experimentConfig.enabled = appConfigBuilder.enabled;
                        return experimentConfig;
                    }
                };
            }

            @Override
            public PlayerGlobalConfig getPlayerGlobalConfig() {
                return new DefaultPlayerConfig() {
                    @Override
                    public int getBufferLevel() {
                        // For example, the default TTPlayer gives 2 and ExoPlayer gives 0.
                        return playerType == PlayerType.ExoPlayer ? 0 : 2;
                    }

                    @Override
                    public boolean isSimPlayerEnabled() {
                        // Delegates to the ISimPlayerService instance, so this answer is not held
                        // in the holder.
                        return ISimPlayerService.get().isEnabled();
                    }

                    @Override
                    public boolean isCacheEnabled() {
                        return preloadSettings.enabled;
                    }
                };
            }

            @Override
            public ISimPlayerConfig getSimPlayerConfig() {
                // The holder's player type is passed to the base class when this object is
                // created. A later setPlayerType reaches the base class only in configs created
                // afterwards.
                return new DefaultSimPlayerConfig(playerType) {
                    @Override
                    public boolean hasReporter() {
                        // True once setReporter has been given a non-null value.
                        return reporter != null;
                    }

                    @Override
                    public int getSimKitIntValue() {
                        return SimKitApi.getInstance().getConfigValue();
                    }

                    @Override
                    public SessionConfig getSessionConfig(boolean debug) {
                        // The debug argument is ignored. The same SessionConfig instance from the
                        // player builder is returned every time, so any change made to it is
                        // shared.
                        return playerConfigBuilder.sessionConfig;
                    }

                    @Override
                    public boolean acceptByFilter(BitrateSelectSource source) {
                        // A host filter, when set, fully replaces the base class decision.
                        if (playerConfigBuilder.playerSourceFilter != null) {
                            return playerConfigBuilder.playerSourceFilter.accept(source);
                        }
                        return super.acceptByFilter(source);
                    }

                    @Override
                    public boolean isPreloadSource(BitrateSelectSource source) {
                        // Preload status comes from the PreloadCache singleton.
                        return PreloadCache.getInstance().isPreloaded(source);
                    }

                    @Override
                    public VideoQuality selectVideoQuality(String spadea, ModelSource modelSource) {
                        // The quality choice is delegated to the SimKitApi media factory.
                        return SimKitApi.getInstance().getMediaFactory().getVideoQuality(spadea, modelSource);
                    }

                    @Override
                    public void logEvent(Context context, String event, JSONObject jsonObject) {
                        // Without a reporter, events are dropped without notice.
                        if (reporter != null) {
                            reporter.onEvent(context, event, jsonObject);
                        }
                    }

                    @Override
                    public PlayerEnums buildPlayerModel(PlayerEnums.PlayerType playerType, boolean isBd, boolean isVr) {
                        // Reuses the host's model when one was set, so repeated builds write into
                        // the same object and its options accumulate. Otherwise a new model is
                        // created on each call.
                        PlayerEnums modelBuilder = playerConfigBuilder.playerModel != null ? playerConfigBuilder.playerModel : PlayerEnums.create();
                        SparseIntArray options = modelBuilder.getIntOptions();
                        // The playerType parameter shadows the holder field, so the holder's
                        // PlayerType is reached through SimKitConfigHolder.this. With the default
                        // TTPlayer this writes 1; with ExoPlayer it writes 0.
                        options.put(15, SimKitConfigHolder.this.playerType == PlayerType.ExoPlayer ? 0 : 1);
                        // Keys 3 and 2 are always written with fixed values, replacing whatever
                        // the model held under them.
                        options.put(3, 1000);
                        options.put(2, 1);
                        // These come from the player builder, with defaults of 200 for key 61 and
                        // 0 for keys 16 and 17. Key 6 mirrors the feature flag.
                        options.put(61, playerConfigBuilder.value61);
                        options.put(16, playerConfigBuilder.value16);
                        options.put(17, playerConfigBuilder.value17);
                        options.put(6, enableFeature ? 1 : 0);

                        SparseArray floats = modelBuilder.getFloatOptions();
                        // -1 is the unset sentinel: only values changed from -1 are written, and
                        // otherwise any existing entry under that key is left alone. A value of -1
                        // can never itself be applied.
                        if (-1f != floatParamConfig.value29) {
                            floats.put(29, floatParamConfig.value29);
                        }
                        if (-1f != floatParamConfig.value30) {
                            floats.put(30, floatParamConfig.value30);
                        }
                        if (-1f != floatParamConfig.value31) {
                            floats.put(31, floatParamConfig.value31);
                        }
                        if (-1f != floatParamConfig.value32) {
                            floats.put(32, floatParamConfig.value32);
                        }
                        // Quality options apply only while srSettings exists. QualityConfig fills
                        // it in its constructor, so by default keys 42, 45 and 66 are written
                        // along with the SR flags and size limits of 1440 wide by 720 high.
                        if (qualityConfig != null && qualityConfig.srSettings != null) {
                            options.put(42, 1);
                            options.put(45, qualityConfig.value45);
                            options.put(66, qualityConfig.value66);
                            modelBuilder.setSrEnabled(qualityConfig.srEnabled);
                            modelBuilder.setMaxWidth(qualityConfig.maxWidth);
                            modelBuilder.setMaxHeight(qualityConfig.maxHeight);
                            modelBuilder.setSrFlag(qualityConfig.srFlag);
                        }
                        // The same filter also drives acceptByFilter above.
                        if (playerConfigBuilder.playerSourceFilter != null) {
                            modelBuilder.setSourceFilter(playerConfigBuilder.playerSourceFilter);
                        }
                        // The edited option arrays are set back on the model explicitly.
                        modelBuilder.setIntOptions(options);
                        modelBuilder.setFloatOptions(floats);
                        // This uses the method's playerType argument, not the holder's PlayerType.
                        modelBuilder.setPlayerType(playerType);
                        // Global params are taken from SimApiCommon at build time.
                        modelBuilder.setGlobalParams(SimApiCommon.getGlobalParams());
                        return modelBuilder;
                    }
                };
            }

            @Override
            public IVideoPreloadConfig getVideoPreloadConfig() {
                // Built on a fresh preloader experiment from getPreloaderExperiment, so it follows
                // the same player type and feature flag.
                return new VideoPreloadConfig2(getPreloaderExperiment()) {

                    @Override
                    public PreloadStrategies defaultStrategies() {
                        return new PreloadStrategies() {
                            @Override
                            public List<Strategy> getStrategies() {
                                // Returns exactly one strategy, rebuilt from the preload builder
                                // on every call so that builder changes take effect.
                                List<Strategy> loaderConfigs = new ArrayList<>();
                                loaderConfigs.add(preloadConfigBuilder.toLoaderConfig());
                                return loaderConfigs;
                            }
                        };
                    }


                    @Override
                    public boolean isPreloadAllowed() {
                        return super.isPreloadAllowed();
                    }

                    @Override
                    public VideoQuality selectVideoQuality(String spadea, ModelSource modelSource) {
                        return SimKitApi.getInstance().getMediaFactory().getVideoQuality(spadea, modelSource);
                    }

                    @Override
                    public boolean isEnabled() {
                        // Reports enabled regardless of any builder setting.
                        return true;
                    }
                };
            }

            @Override
            public IALog getALogConfig() {
                // A non-null reporter serves as the log, monitor and event sink at once. Otherwise
                // each call returns a new default.
                return reporter == null ? new DefaultALogConfig() : reporter;
            }

            @Override
            public IMonitor getMonitorConfig() {
                return reporter == null ? new DefaultMonitorConfig() : reporter;
            }

            @Override
            public IEvent getEventConfig() {
                return reporter == null ? new DefaultEventConfig() : reporter;
            }
        };
    }

    /**
     * Called from AppConfigBuilder.build() with the builder this holder already references; the
     * other package-private setters below follow the same pattern.
     */
    SimKitConfigHolder setAppConfig(AppConfigBuilder builder) {
        this.appConfigBuilder = builder;
        return this;
    }

    SimKitConfigHolder setPlayerOptions(PlayerConfigBuilder builder) {
        this.playerConfigBuilder = builder;
        return this;
    }

    /**
     * Values read afterwards pick up the new type. A sim player config already created keeps the
     * old type in its base class, although its buildPlayerModel reads this field live.
     */
    public SimKitConfigHolder setPlayerType(PlayerType playerType) {
        this.playerType = playerType;
        return this;
    }

    SimKitConfigHolder setPreloadConfig(PreloadConfigBuilder builder) {
        this.preloadConfigBuilder = builder;
        return this;
    }
    /**
     * Null is allowed, and it brings back the default log, monitor and event configs.
     */
    public SimKitConfigHolder setReporter(SimKitReporter reporter) {
        this.reporter = reporter;
        return this;
    }

    /**
     * Affects the app config flag, the preload low-water value and player option 6.
     */
    public SimKitConfigHolder setEnableFeature(boolean enable) {
        this.enableFeature = enable;
        return this;
    }
}
