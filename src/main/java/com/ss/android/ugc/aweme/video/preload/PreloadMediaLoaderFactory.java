package com.ss.android.ugc.aweme.video.preload;

/**
 * Makes the preloader of the media loader engine for a preload config.
 */
public interface PreloadMediaLoaderFactory {
    Preloader create(Object owner, IVideoPreloadConfig config);
}
