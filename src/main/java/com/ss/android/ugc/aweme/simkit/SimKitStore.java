package com.ss.android.ugc.aweme.simkit;

/**
 * Values simkit keeps between calls, by key.
 */
public interface SimKitStore {
    void put(String key, Object value);

    Object get(String key);
}
