package com.ss.android.ugc.aweme.player.sdk.api;

import java.util.HashMap;
import java.util.Map;

/**
 * Integer options set on a player by key.
 */
public class PlayerOptions implements DataSource {
    public final Map<Integer, Integer> intOptions = new HashMap<>();

    public PlayerOptions setOption(int key, int value) {
        intOptions.put(key, value);
        return this;
    }
}
