package com.ss.android.ugc.aweme.player.sdk.api;

/**
 * The view a player shows its frames in.
 */
public interface PlayerView {
}
