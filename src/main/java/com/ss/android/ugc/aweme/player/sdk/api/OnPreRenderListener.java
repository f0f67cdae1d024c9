package com.ss.android.ugc.aweme.player.sdk.api;

/**
 * Told when a video stops (onFirstFrame) or is pre-rendered.
 */
public interface OnPreRenderListener {
    default void onFirstFrame(String id) {
    }

    default void onPreRender(String id) {
    }
}
