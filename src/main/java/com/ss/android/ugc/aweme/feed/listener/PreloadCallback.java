/*
 * Hooks the fling listener uses to check, start or disable preloading.
 */
package com.ss.android.ugc.aweme.feed.listener;

public interface PreloadCallback {
    boolean canPreload();

    void preload();

    void setPreloadEnabled(boolean enabled);
}
