// Stand-in for the data-layer SDK's memory cache builder: an LRU map bounded by entry count.
package com.bytedance.jedi.model.guava.cache;

public final class CacheBuilder {
  private long maximumSize = -1;

  private CacheBuilder() {}

  public static CacheBuilder newBuilder() {
    return new CacheBuilder();
  }

  public CacheBuilder maximumSize(long size) {
    maximumSize = size;
    return this;
  }

  public <K, V> RealCache<K, V> build() {
    return new RealCache<>(maximumSize);
  }
}
