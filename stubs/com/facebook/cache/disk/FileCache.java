// Stand-in for the image pipeline SDK's disk cache contract.
package com.facebook.cache.disk;

public interface FileCache {
  /** whether the key is cached */
  boolean hasKey(com.facebook.cache.common.CacheKey key);

  /** the cached resource, or null */
  com.facebook.binaryresource.BinaryResource getResource(com.facebook.cache.common.CacheKey key);
}
