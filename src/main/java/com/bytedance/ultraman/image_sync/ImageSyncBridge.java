package com.bytedance.ultraman.image_sync;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

/**
 * Forwards each callback to the ImageSyncManager singleton: a goes to onMiss, b to onWriteAttempt,
 * c to onWriteSuccess, d to onHit, e to onReadException, f to onWriteException and g to onEviction.
 */
public class ImageSyncBridge
    implements com.bytedance.lighten.core.c.c_2 {

  public static ChangeQuickRedirect quickRedirect;

  @Override
  public void a() {
    if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 5646).isSupported) {
      return;
    }
    // The manager's onCleared is empty, so this call only makes sure the singleton exists.
    ImageSyncManager.getInstance().onCleared();
  }

  @Override
  public void a(Object obj) {
    if (PatchProxy.proxy(new Object[]{obj}, this, quickRedirect, false, 5644).isSupported) {
      return;
    }
    // Arguments that are not a CacheEvent, including null, are dropped without any call.
    if (obj instanceof com.facebook.cache.common.CacheEvent) {
      ImageSyncManager.getInstance().onMiss((com.facebook.cache.common.CacheEvent) obj);
    }
  }

  @Override
  public void b(Object obj) {
    if (PatchProxy.proxy(new Object[]{obj}, this, quickRedirect, false, 5648).isSupported) {
      return;
    }
    if (obj instanceof com.facebook.cache.common.CacheEvent) {
      ImageSyncManager.getInstance().onWriteAttempt((com.facebook.cache.common.CacheEvent) obj);
    }
  }

  @Override
  public void c(Object obj) {
    if (PatchProxy.proxy(new Object[]{obj}, this, quickRedirect, false, 5650).isSupported) {
      return;
    }
    if (obj instanceof com.facebook.cache.common.CacheEvent) {
      ImageSyncManager.getInstance().onWriteSuccess((com.facebook.cache.common.CacheEvent) obj);
    }
  }

  @Override
  public void d(Object obj) {
    if (PatchProxy.proxy(new Object[]{obj}, this, quickRedirect, false, 5651).isSupported) {
      return;
    }
    if (obj instanceof com.facebook.cache.common.CacheEvent) {
      // Only this path and f reach listeners. The manager's onHit posts message 3, which ends in
      // onSyncSuccess.
      ImageSyncManager.getInstance().onHit((com.facebook.cache.common.CacheEvent) obj);
    }
  }

  @Override
  public void e(Object obj) {
    if (PatchProxy.proxy(new Object[]{obj}, this, quickRedirect, false, 5647).isSupported) {
      return;
    }
    if (obj instanceof com.facebook.cache.common.CacheEvent) {
      ImageSyncManager.getInstance().onReadException((com.facebook.cache.common.CacheEvent) obj);
    }
  }

  @Override
  public void f(Object obj) {
    if (PatchProxy.proxy(new Object[]{obj}, this, quickRedirect, false, 5645).isSupported) {
      return;
    }
    if (obj instanceof com.facebook.cache.common.CacheEvent) {
      // The manager's onWriteException posts message 4, which ends in onSyncFailure.
      ImageSyncManager.getInstance().onWriteException((com.facebook.cache.common.CacheEvent) obj);
    }
  }

  @Override
  public void g(Object obj) {
    if (PatchProxy.proxy(new Object[]{obj}, this, quickRedirect, false, 5649).isSupported) {
      return;
    }
    if (obj instanceof com.facebook.cache.common.CacheEvent) {
      ImageSyncManager.getInstance().onEviction((com.facebook.cache.common.CacheEvent) obj);
    }
  }
}
