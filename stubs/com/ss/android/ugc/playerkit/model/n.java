// Stand-in for the player kit's player options: option id to value, handed to the player at set-up.
package com.ss.android.ugc.playerkit.model;

import java.util.HashMap;
import java.util.Map;

public class n {
    private final Map<Integer, Object> options = new HashMap<>();

    public static n a() {
        return new n();
    }

    /** A copy of the options to change. */
    public Map<Integer, Object> obtainOptions() {
        return new HashMap<>(options);
    }

    public void a(Map<Integer, Object> newOptions) {
        options.clear();
        options.putAll(newOptions);
    }

    public Map<Integer, Object> getOptions() {
        return options;
    }
}
