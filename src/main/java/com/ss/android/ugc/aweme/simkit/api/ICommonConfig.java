/*
 * Supplies playback settings through default methods, so an implementer overrides only what it
 * needs. Without overrides, lookups return null, zero or false. The URL provider, callbacks and
 * playback gate come back as fresh anonymous instances that carry their own interfaces' defaults.
 * Two methods delegate: shouldSkipSelect calls shouldSkip and getSuperResolutionStrategy calls
 * getCallbacks, so overriding the target also changes what the delegate returns.
 */
package com.ss.android.ugc.aweme.simkit.api;

import androidx.annotation.Nullable;

import com.ss.android.ugc.aweme.bitrateselector.api.BitrateUrlProvider;
import com.ss.android.ugc.aweme.simkit.model.bitrateselect.RateSettingsResponse;
import com.ss.android.ugc.aweme.simkit.model.settings.CurveSettings;
import com.ss.android.ugc.aweme.simkit.model.sr.SrSettings;
import com.ss.android.ugc.playerkit.urlselect.UrlSource;
import com.ss.android.ugc.playerkit.simapicommon.caption.BitrateSelectSource;

import java.util.List;

public interface ICommonConfig {
    /**
     * @return The rate settings, or null.
     */
    @Nullable
    default RateSettingsResponse getRateSettings() {
        return null;
    }

    /**
     * @return The fallback rate settings, or null.
     */
    @Nullable
    default RateSettingsResponse getFallbackRateSettings() {
        return null;
    }

    @Nullable
    default BitrateUrlProvider getBitrateSelector() {
        return null;
    }

    default boolean isBitrateEnabled(BitrateSelectSource type) {
        return false;
    }

    default boolean shouldSkip(BitrateSelectSource source) {
        return false;
    }

    default SrSettings getFilterConfig() {
        return null;
    }

    default CurveSettings getCurveConfig() {
        return null;
    }

    default List<UrlSource> getPrecacheTasks() {
        return null;
    }

    default List<UrlSource> getFallbackTasks() {
        return null;
    }

    default PlayUrlProvider getUrlProvider() {
        // Builds a new provider on each call, and its getUrl yields null for every source, so
        // callers get no URL until this method is overridden.
        return new PlayUrlProvider() {
            @Override
            public String getUrl(BitrateSelectSource source) {
                return null;
            }
        };
    }

    default int getMaxPreload() {
        return 0;
    }

    default boolean isPreload(BitrateSelectSource source) {
        return false;
    }

    default boolean isDefaultEnabled() {
        return true;
    }

    default String getPlayKey(BitrateSelectSource source) {
        return null;
    }

    default int getCacheDurationMs() {
        // Default cache duration in milliseconds: 40 * 60 * 1000 = 2,400,000 ms, which is 40
        // minutes and well inside the int range.
        return 40 * 60 * 1000;
    }

    default int getRetryCount() {
        return 0;
    }

    /**
     * @return [0., 1.]
     */
    default double getThreshold() {
        // The default lies inside the documented [0, 1] range, and overrides are expected to stay
        // within it.
        return 0.75;
    }

    @Nullable
    default SimSettings getSettings() {
        return null;
    }

    default PlayerCallbacks getCallbacks() {
        return new PlayerCallbacks() {
        };
    }

    default PlaybackGate getPlaybackGate() {
        // Returns a new gate whose allowPlay, allowSource and allowPreload all answer false.
        return new PlaybackGate() {
        };
    }

    default boolean shouldSkipSelect(BitrateSelectSource source) {
        // Overriding shouldSkip alone also changes this result; override this method as well to
        // keep selection skipping separate from the general skip check.
        return shouldSkip(source);
    }

    /** Speed assumed before any has been measured. */
    default int getDefaultSpeed() {
        return 0;
    }

    default float getPreloadSpeedFactor() {
        return 1f;
    }

    /**
     * Returns the superresolution package's SrSettings, which is a different type from the sr
     * package's SrSettings returned by getFilterConfig.
     */
    @Nullable
    default com.ss.android.ugc.aweme.simkit.model.superresolution.SrSettings getSrSettings() {
        return null;
    }

    default PlayerCallbacks getSuperResolutionStrategy() {
        return getCallbacks();
    }

    default boolean isCachedSpeedEnabled() {
        return false;
    }

    default boolean isEnableCdnUrlExpired() {
        return false;
    }

    default long getCdnUrlExpireSeconds() {
        return 0;
    }

    @Nullable
    default Object getPickerConfig() {
        return null;
    }
}
