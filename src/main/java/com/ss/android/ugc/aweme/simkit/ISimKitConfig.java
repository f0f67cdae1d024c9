/*
 * Supplies the configuration objects the kit reads at startup, each as a default method that
 * implementations override selectively. Every getter that is not an alias builds a new object on
 * each call, so repeated calls return separate instances. Several getters are aliases that forward
 * to another getter, so overriding the base getter changes its aliases too. The preload config and
 * sim API getters are built from other getters, so an overridden experiment or player config flows
 * into them without overriding them as well.
 */
package com.ss.android.ugc.aweme.simkit;

import com.ss.android.ugc.aweme.simkit.impl.simapi.SimApiImpl;
import com.ss.android.ugc.aweme.simkit.api.ISimApi;
import com.ss.android.ugc.aweme.simkit.api.IBitrateSelectorConfig;
import com.ss.android.ugc.aweme.simkit.api.ICommonConfig;
import com.ss.android.ugc.aweme.simkit.api.IDimensionBitrateCurveConfig;
import com.ss.android.ugc.aweme.simkit.api.IDimensionBitrateFilterConfig;
import com.ss.android.ugc.aweme.simkit.config.bitrate.DefaultBitrateConfig;
import com.ss.android.ugc.aweme.simkit.config.bitrate.DefaultBitrateCurveConfig;
import com.ss.android.ugc.aweme.simkit.config.bitrate.DefaultBitrateFilterConfig;
import com.ss.android.ugc.aweme.simkit.config.common.DefaultCommonConfig;
import com.ss.android.ugc.aweme.simkit.config.host.DefaultALogConfig;
import com.ss.android.ugc.aweme.simkit.config.host.DefaultAppConfig;
import com.ss.android.ugc.aweme.simkit.config.host.DefaultEventConfig;
import com.ss.android.ugc.aweme.simkit.config.host.DefaultMonitorConfig;
import com.ss.android.ugc.aweme.simkit.config.player.DefaultPlayerExperiment;
import com.ss.android.ugc.aweme.simkit.config.player.DefaultSimPlayerConfig;
import com.ss.android.ugc.aweme.simkit.config.preload.DefaultPreloaderExperiment;
import com.ss.android.ugc.aweme.simkit.config.preload.VideoPreloadConfig2;
import com.ss.android.ugc.aweme.simkit.config.speed.DefaultSpeedCalculatorConfig;
import com.ss.android.ugc.aweme.simreporter.api.DefaultSimReporterConfig;
import com.ss.android.ugc.aweme.simreporter.api.ISimReporterConfig;
import com.ss.android.ugc.aweme.speedpredictor.api.ISpeedCalculatorConfig;
import com.ss.android.ugc.aweme.video.config.IPlayerExperiment;
import com.ss.android.ugc.aweme.video.config.ISimPlayerConfig;
import com.ss.android.ugc.aweme.video.preload.IVideoPreloadConfig;
import com.ss.android.ugc.aweme.video.preload.api.IPreloaderExperiment;
import com.ss.android.ugc.playerkit.config.DefaultPlayerConfig;
import com.ss.android.ugc.playerkit.exp.PlayerSettingService;
import com.ss.android.ugc.playerkit.model.PlayerGlobalConfig;
import com.ss.android.ugc.playerkit.simapicommon.IAppConfig;
import com.ss.android.ugc.playerkit.simapicommon.reporter.IALog;
import com.ss.android.ugc.playerkit.simapicommon.reporter.IEvent;
import com.ss.android.ugc.playerkit.simapicommon.reporter.IMonitor;

public interface ISimKitConfig {
    /**
     * Host app config; SimKitService forwards it to SimApiCommon and reads its debug flag to
     * switch verbose logging on.
     */
    default IAppConfig getAppConfig() {
        return new DefaultAppConfig();
    }

    /**
     * Log sink; SimKitService routes each message from the player's log listener into it.
     */
    default IALog getALogConfig() {
        return new DefaultALogConfig();
    }

    default IMonitor getMonitorConfig() {
        return new DefaultMonitorConfig();
    }

    default IEvent getEventConfig() {
        return new DefaultEventConfig();
    }

    default ICommonConfig getCommonConfig() {
        return new DefaultCommonConfig();
    }

    default IDimensionBitrateCurveConfig getBitrateCurveConfig() {
        return new DefaultBitrateCurveConfig();
    }

    default IDimensionBitrateFilterConfig getBitrateFilterConfig() {
        return new DefaultBitrateFilterConfig();
    }

    default IBitrateSelectorConfig getBitrateConfig() {
        return new DefaultBitrateConfig();
    }

    default ISimPlayerConfig getSimPlayerConfig() {
        return new DefaultSimPlayerConfig();
    }

    default IPlayerExperiment getPlayerExperiment() {
        return new DefaultPlayerExperiment();
    }

    default IPreloaderExperiment getPreloaderExperiment() {
        return new DefaultPreloaderExperiment();
    }

    default ISimReporterConfig getSimReporterConfig() {
        return new DefaultSimReporterConfig();
    }

    /**
     * Returns a DefaultPlayerConfig as the PlayerGlobalConfig that SimKitService hands to
     * PlayerGlobalSettings.
     */
    default PlayerGlobalConfig getPlayerGlobalConfig() {
        return new DefaultPlayerConfig();
    }

    default ISpeedCalculatorConfig getSpeedCalculatorConfig() {
        return new DefaultSpeedCalculatorConfig();
    }

    default PlayerSettingService getPlayerSettings() {
        return new PlayerSettingService();
    }

    /**
     * Wraps whatever getPreloaderExperiment returns, so an overridden preloader experiment reaches
     * the preload config without overriding this method too; a new wrapper is built per call.
     */
    default IVideoPreloadConfig getVideoPreloadConfig() {
        return new VideoPreloadConfig2(getPreloaderExperiment());
    }

    /**
     * This and the next two getters are aliases of getCommonConfig: override getCommonConfig to
     * change all three at once, or override one alias alone to make it differ.
     */
    default ICommonConfig getVideoConfig() {
        return getCommonConfig();
    }

    default ICommonConfig getCdnConfig() {
        return getCommonConfig();
    }

    default ICommonConfig getConfigPickerSettings() {
        return getCommonConfig();
    }

    /**
     * Alias of getBitrateCurveConfig; SimKitService's resolver choice reads getBitrateCurveConfig
     * directly, so overriding only this alias does not change that choice.
     */
    default IDimensionBitrateCurveConfig getDimensionBitrateCurveConfig() {
        return getBitrateCurveConfig();
    }

    default IDimensionBitrateFilterConfig getDimensionBitrateFilterConfig() {
        return getBitrateFilterConfig();
    }

    /**
     * Alias of getEventConfig; SimKitService registers getEventConfig, not this method, with
     * SimApiCommon.
     */
    default IEvent getEventReporter() {
        return getEventConfig();
    }

    /**
     * Builds a new SimApiImpl from the current player config and experiment on each call;
     * SimKitService's own getSimApi uses a DefaultSimApiConfig instead and does not go through
     * this method.
     */
    default ISimApi getSimApi() {
        return new SimApiImpl(getSimPlayerConfig(), getPlayerExperiment());
    }
}
