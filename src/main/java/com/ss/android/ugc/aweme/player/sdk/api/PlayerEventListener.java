package com.ss.android.ugc.aweme.player.sdk.api;

import org.json.JSONObject;

/**
 * Receives a player's events by type.
 */
public interface PlayerEventListener {
    default void onPlayerEvent(int type, JSONObject extras) {
    }
}
