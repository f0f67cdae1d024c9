/*
 * Implements the kit core: init wires the host config into shared singletons once, then hands
 * player setup to a background executor. init stores the config, registers the log, monitor and
 * event bridges, configures the player, preload and reporter singletons, and then submits
 * initPlayer. initPlayer attaches log listeners, may start the preload engine, and switches debug
 * logging on. The speed calculator and bitrate selector are built lazily on first use from the kit
 * config. The media factory forwards quality and bitrate lookups to BitrateSelectorManager.
 */
package com.ss.android.ugc.aweme.simkit;

import android.app.Application;
import android.content.Context;

import com.ss.android.ugc.aweme.player.sdk.PlayerLogger;
import com.ss.android.ugc.aweme.player.sdk.model.ModelSource;
import com.ss.android.ugc.aweme.player.sdk.model.VideoQuality;
import com.ss.android.ugc.aweme.simkit.api.IDimensionBitrateCurveConfig;
import com.ss.android.ugc.aweme.simkit.api.ISimApi;
import com.ss.android.ugc.aweme.simkit.api.PlayerCallbacks;
import com.ss.android.ugc.aweme.simkit.config.PreloadConfigAdapter;
import com.ss.android.ugc.aweme.simkit.config.SimPlayerConfigAdapter;
import com.ss.android.ugc.aweme.simkit.config.player.DefaultSimApiConfig;
import com.ss.android.ugc.aweme.simkit.impl.bitrateselector.BitrateSelectorManager;
import com.ss.android.ugc.aweme.simkit.impl.bitrateselector.BitrateSelectorProvider;
import com.ss.android.ugc.aweme.simkit.impl.bitrateselector.DefaultBitrateSelector;
import com.ss.android.ugc.aweme.simkit.impl.strategy.SimKitConfigHolder;
import com.ss.android.ugc.aweme.simkit.impl.simapi.SimApiImpl;
import com.ss.android.ugc.aweme.simreporter.api.SimReporter;
import com.ss.android.ugc.aweme.speedpredictor.api.ISpeedCalculator;
import com.ss.android.ugc.aweme.speedpredictor.api.ISpeedCalculatorConfig;
import com.ss.android.ugc.aweme.speedpredictor.api.ISpeedPredictorService;
import com.ss.android.ugc.aweme.video.config.PlayerConfigManager;
import com.ss.android.ugc.aweme.video.preload.EnginePreloadHolder;
import com.ss.android.ugc.aweme.video.preload.PreloadEngineInitializer;
import com.ss.android.ugc.aweme.video.preload.VideoPreloadManager;
import com.ss.android.ugc.aweme.video.preload.task.TaskHolder;
import com.ss.android.ugc.aweme.video.simplayer.ISimPlayerService;
import com.ss.android.ugc.lib.shift.model.BitRateInfo;
import com.ss.android.ugc.lib.resolver.MediaResolver;
import com.ss.android.ugc.playerkit.exp.PlayerExperiment;
import com.ss.android.ugc.playerkit.exp.PlayerSettingService;
import com.ss.android.ugc.playerkit.factory.bitrate.PlayerBitrateFactory;
import com.ss.android.ugc.playerkit.urlselect.PlayerFactory;
import com.ss.android.ugc.playerkit.injector.InjectedConfigManager;
import com.ss.android.ugc.playerkit.model.PlayerGlobalSettings;
import com.ss.android.ugc.playerkit.simapicommon.SimApiCommon;
import com.ss.android.ugc.playerkit.simapicommon.caption.BitrateSelectSource;

import java.util.concurrent.atomic.AtomicBoolean;

public class SimKitService implements SimKitCore {

    /**
     * Set by the first init call; later calls see true and return without touching any state.
     */
    private final AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * Null until init or initPlayer assigns it; while null, getConfig falls back to the injected
     * config.
     */
    private ISimKitConfig config;

    private ISpeedCalculator speedCalculator;

    private PlayerBitrateFactory bitrateSelector;

    /**
     * Holds no state; both lookups go to the BitrateSelectorManager singleton at call time.
     */
    private PlayerFactory mediaFactory = new PlayerFactory() {
        @Override
        public VideoQuality getVideoQuality(String uri, ModelSource lookupStrategy) {
            return BitrateSelectorManager.getInstance().getVideoQuality(uri, lookupStrategy);
        }

        @Override
        public BitRateInfo getBitRateInfo(BitrateSelectSource source, boolean needTranscode) {
            return BitrateSelectorManager.getInstance().getBitRateInfo(source, needTranscode);
        }
    };

    @Override
    public PlayerFactory getMediaFactory() {
        return mediaFactory;
    }

    private SimKitStore store = new SimKitStoreImpl();


    /** The simkit service itself, for callers that need more than SimKitApi. */
    public static SimKitService INSTANCE() {
        // Casts the registered core, so it throws ClassCastException if a different SimKitCore
        // implementation is registered.
        return (SimKitService) SimKitCore.getCore();
    }

    @Deprecated
    public static SimKitApi getInstance() {
        return SimKitCore.getCore();
    }

    @Override
    public PlayerCallbacks getPlayerCallbacks() {
        return SimKitConfigHolder.getCallbacks();
    }

    @Override
    public ISimApi getSimApi() {
        // Builds from a new DefaultSimApiConfig on every call, so it reads neither the config
        // passed to init nor ISimKitConfig.getSimApi.
        return createSimApi(new DefaultSimApiConfig());
    }

    @Override
    public int getPredictedSpeed() {
        return getSpeedCalculator().getSpeed();
    }

    @Override
    public ISimKitConfig getConfig() {
        // Prefers the config stored by init; before that, it asks InjectedConfigManager on each
        // call.
        return config != null ? config : (ISimKitConfig) InjectedConfigManager.getConfig(ISimKitConfig.class);
    }

    @Override
    @Deprecated
    public synchronized ISpeedCalculator getSpeedCalculator() {
        // Built on the first call while holding this object's lock; if the kit config has no speed
        // calculator config, the field stays null, null is returned, and the next call tries
        // again.
        if (speedCalculator == null) {
            // Reads the config through the registered instance rather than through this object.
            initSpeedCalculator(SimKitApi.getInstance().getConfig());
        }
        return speedCalculator;
    }


    @Override
    public MediaResolver getMediaResolver() {
        // The first call fixes the choice: an enabled curve config picks BitrateSelectorProvider,
        // while a null or disabled one picks DefaultBitrateSelector; later config changes do not
        // switch it.
        if (bitrateSelector == null) {
            final IDimensionBitrateCurveConfig bitrateConfig = SimKitApi.getInstance().getConfig().getBitrateCurveConfig();
            if (bitrateConfig != null && bitrateConfig.isEnabled()) {
                bitrateSelector = new BitrateSelectorProvider();
            } else {
                bitrateSelector = new DefaultBitrateSelector();
            }
        }
        // Each call asks the cached selector for a resolver, passing null.
        return bitrateSelector.createResolver(null);
    }


    public void initPlayer() {
        // Without a prior init, falls back to the injected config so that the log listener below
        // has a config to read.
        if (config == null) {
            config = (ISimKitConfig) InjectedConfigManager.getConfig(ISimKitConfig.class);
        }

        /*
         * PlayerKit 底层用到的log监听器
         */
        ISimPlayerService.get().setLogListener(new ISimPlayerService.SimPlayerListener() {
            @Override
            public void onLog(String msg) {
                // Calls getALogConfig on every message, so with the default config a new
                // DefaultALogConfig is made for each log line.
                config.getALogConfig().log(msg);
            }
        });

        // Preload init type 0 starts the preload engine here; other values skip this step.
        if (PlayerExperiment.settings.getPreloadInitType() == 0) {
            PreloadEngineInitializer.getInstance().init();
        }

        // Preload task logs go through logPreload, so they appear only once SimKitLog.enabled is
        // true.
        TaskHolder.setLogger((tag, msg) -> logPreload(tag, msg));

        // Executor type 1 puts the player service on the shared SimApiCommon executor; any other
        // value sets no executor here.
        if (config.getPlayerExperiment().getExecutorType() == 1) {
            ISimPlayerService.get().setExecutor(SimApiCommon.getExecutor());
        }

        /*
         * init verbose logs
         */
        PlayerLogger.enabled = config.getAppConfig().isDebug();
        // Set last, so SimKitLog drops any message logged earlier in this method.
        SimKitLog.enabled = config.getAppConfig().isDebug();
    }


    /**
     * Uses only the player config and experiment from the argument, which shadows the config
     * field.
     */
    public ISimApi createSimApi(DefaultSimApiConfig config) {
        return new SimApiImpl(config.getSimPlayerConfig(), config.getPlayerExperiment());
    }


    private void initSpeedCalculator(ISimKitConfig init) {
        final ISpeedCalculatorConfig speedCalculatorConfig = init.getSpeedCalculatorConfig();
        if (speedCalculatorConfig == null) {
            return;
        }
        // The calculator type selects the builder, and the built calculator is then initialised
        // with the same config object.
        speedCalculator = ISpeedPredictorService.createBuilder(speedCalculatorConfig.getCalculatorType()).build();
        speedCalculator.init(speedCalculatorConfig);
    }


    private static void logPreload(String tag, String msg) {
        // Adds a preload prefix on top of SimKitLog's own prefix: tag X is logged as
        // <SimKit><PreloadModule>X.
        SimKitLog.logDebug("<PreloadModule>" + tag, msg);
    }


    @Override
    public void init(Context context, ISimKitConfig config) {
        // getAndSet keeps this to a single run even under concurrent calls; the context and config
        // of any later call are ignored.
        if (initialized.getAndSet(true)) {
            return;
        }

        // The context's application context must be an Application, or this cast throws.
        SimApiCommon.getInstance().setApplication((Application) context.getApplicationContext());
        // Stored before the executor task is submitted, so initPlayer sees this config and skips
        // the injected fallback.
        this.config = config;

        //1.bridge with host
        SimApiCommon
            .getInstance()
            .setAppConfig(config.getAppConfig())
            .setMonitor(config.getMonitorConfig())
            .setEvent(config.getEventConfig())
            .setALog(config.getALogConfig());

        //2.config for compat
        PlayerConfigManager
            .getInstance()
            .setPlayerExperiment(config.getPlayerExperiment())
            .setSimPlayerConfig(new SimPlayerConfigAdapter(config.getSimPlayerConfig()));

        PlayerSettingService.init(config.getPlayerSettings(), config.getAppConfig().isDebug());
        VideoPreloadManager.getInstance().setConfig(new PreloadConfigAdapter(config.getVideoPreloadConfig()));
        EnginePreloadHolder.init();

        //3.player compat
        PlayerGlobalSettings
                .getInstance()
                .setGlobalConfig(config.getPlayerGlobalConfig());

        //4.simreporter compat
        SimReporter.init(config.getSimReporterConfig());

        /*
         * init player
         */
        SimApiCommon.getExecutor().submit(new Runnable() {
            @Override
            public void run() {
                // Runs on the executor, so init returns before the player is set up; debug
                // logging, the log listener and the preload engine may not be ready yet when init
                // returns.
                initPlayer();
            }
        });
    }


}
