// Stand-in for the data-layer SDK's memory cache: a synchronized LRU map.
package com.bytedance.jedi.model.guava.cache;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class RealCache<K, V> {
  private final Map<K, V> map;

  RealCache(final long maximumSize) {
    map = new LinkedHashMap<K, V>(16, 0.75f, true) {
      @Override
      protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        return maximumSize > 0 && size() > maximumSize;
      }
    };
  }

  public synchronized V get(K key) {
    return map.get(key);
  }

  public synchronized void put(K key, V value) {
    map.put(key, value);
  }

  public synchronized void remove(K key) {
    map.remove(key);
  }

  public synchronized void clear() {
    map.clear();
  }

  public synchronized Map<K, V> asMap() {
    return new HashMap<>(map);
  }
}
