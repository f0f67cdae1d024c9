package com.bytedance.ultraman.network.client;

import androidx.collection.LruCache;

/**
 * Least-recently-used cache of clients, keyed by URL.
 */
public class LruCache2<K, V> extends LruCache<K, V> {

    public LruCache2(int maxSize) {
        super(maxSize);
    }
}
