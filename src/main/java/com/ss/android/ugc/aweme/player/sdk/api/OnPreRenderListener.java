package com.ss.android.ugc.aweme.player.sdk.api;

/**
 * Told when a video's first frame is drawn, whether by pre-render or by play.
 */
public interface OnPreRenderListener {
    default void onFirstFrame(String id) {
    }

    default void onPreRender(String id) {
    }
}
