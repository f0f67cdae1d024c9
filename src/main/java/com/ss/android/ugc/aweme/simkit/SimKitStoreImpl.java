/*
 * Keeps values in a concurrent map held by this instance, so they last only as long as it does.
 */
package com.ss.android.ugc.aweme.simkit;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * SimKitStore in memory.
 */
public class SimKitStoreImpl implements SimKitStore {
    private final Map<String, Object> values = new ConcurrentHashMap<>();

    @Override
    public void put(String key, Object value) {
        // Null keys or values are dropped, so get returns null for them as it does for absent
        // keys.
        if (key != null && value != null) {
            values.put(key, value);
        }
    }

    @Override
    public Object get(String key) {
        return key == null ? null : values.get(key);
    }
}
