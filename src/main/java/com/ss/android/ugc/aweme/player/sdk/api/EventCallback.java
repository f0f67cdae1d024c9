package com.ss.android.ugc.aweme.player.sdk.api;

import org.json.JSONObject;

/**
 * Receives a player's internal events.
 */
public interface EventCallback {
    default void onEvent(String sessionId, int type, JSONObject extras) {
    }
}
