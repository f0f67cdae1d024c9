package com.ss.android.ugc.aweme.video.preload.api;

/**
 * Where and how much the preloader may cache.
 */
public interface PreloadCacheConfig {
    default String getCacheDir() {
        return null;
    }

    default long getMaxCacheSize() {
        return 0;
    }
}
