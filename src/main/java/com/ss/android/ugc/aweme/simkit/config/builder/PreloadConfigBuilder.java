/*
 * Configures the single preload strategy the holder reports, using chained setters for count, byte
 * cap and an enabled flag. toLoaderConfig turns these values into a PreloadStrategies.Strategy.
 */
package com.ss.android.ugc.aweme.simkit.config.builder;

import com.ss.android.ugc.aweme.video.preload.api.PreloadStrategies;

public class PreloadConfigBuilder {
    private SimKitConfigHolder holder;

    private int minCount = 0;
    private int maxCount = 100;
    private int preloadCount = 5;
    private int maxBytes = 800 * 1024; // 预加载最大流量
    private boolean enabled = false;

    public PreloadConfigBuilder setPreloadCount(int preloadCount) {
        this.preloadCount = preloadCount;
        return this;
    }

    public PreloadConfigBuilder setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    /**
     * Converts kilobytes to bytes, for example 500 gives 512000. Values above 2097151 overflow int
     * and wrap negative.
     */
    public PreloadConfigBuilder setMaxSizeKb(int maxSizeKb) {
        this.maxBytes = maxSizeKb * 1024;
        return this;
    }

    PreloadConfigBuilder(SimKitConfigHolder holder) {
        this.holder = holder;
    }

    public SimKitConfigHolder build() {
        return holder.setPreloadConfig(this);
    }

    /**
     * Arguments go max count, min count, preload count, then bytes. With the defaults this gives
     * (100, 0, 5, 819200).
     */
    PreloadStrategies.Strategy toLoaderConfig() {
        return new PreloadStrategies.Strategy(maxCount, minCount, preloadCount, maxBytes);
    }
}
