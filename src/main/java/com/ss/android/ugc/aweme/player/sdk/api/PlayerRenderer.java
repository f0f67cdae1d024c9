package com.ss.android.ugc.aweme.player.sdk.api;

/**
 * Draws a player's frames for a host view.
 */
public interface PlayerRenderer {
}
