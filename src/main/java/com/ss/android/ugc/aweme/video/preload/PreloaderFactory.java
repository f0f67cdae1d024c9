/*
 * Builds a Preloader for a given engine type and preload config.
 */
package com.ss.android.ugc.aweme.video.preload;

public interface PreloaderFactory {
    Preloader create(PreloadCache.PreloadEngineType type, IVideoPreloadConfig config);
}
