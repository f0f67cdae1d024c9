// Stand-in for the image pipeline SDK's cache event listener (the stand-in keeps no disk cache, so none is sent).
package com.facebook.cache.common;

public interface CacheEventListener {
  /** hit */
  void onHit(CacheEvent event);

  /** miss */
  void onMiss(CacheEvent event);

  /** write started */
  void onWriteAttempt(CacheEvent event);

  /** write succeeded */
  void onWriteSuccess(CacheEvent event);

  /** read exception */
  void onReadException(CacheEvent event);

  /** write exception */
  void onWriteException(CacheEvent event);

  /** eviction */
  void onEviction(CacheEvent event);

  /** cleared */
  void onCleared();
}
