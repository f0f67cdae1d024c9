package com.ss.android.ugc.aweme.video.preload;

/**
 * Told by a preloader when the preload of a cache key has ended.
 */
public interface PreloadCallback {
    void onPreloadEnd(String key);
}
