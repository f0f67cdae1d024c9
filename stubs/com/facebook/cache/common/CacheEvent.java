// Stand-in for the image pipeline SDK's cache event: which key an event concerns.
package com.facebook.cache.common;

public interface CacheEvent {
  CacheKey getCacheKey();
}
