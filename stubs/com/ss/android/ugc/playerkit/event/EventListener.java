// Stand-in for the player kit SDK: receives a player's events by name.
package com.ss.android.ugc.playerkit.event;

import org.json.JSONObject;

public interface EventListener {
    default void onEvent(String event, JSONObject params) {
    }
}
