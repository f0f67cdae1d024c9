// Stand-in for the image pipeline SDK's cache key: the image's uri.
package com.facebook.cache.common;

public class CacheKey {
  private final String uri;

  public CacheKey(String uri) {
    this.uri = uri;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof CacheKey && ((CacheKey) o).uri.equals(uri);
  }

  @Override
  public int hashCode() {
    return uri.hashCode();
  }

  @Override
  public String toString() {
    return uri;
  }
}
