/*
 * Forwards each callback of the implemented interface to the ImageSyncManager singleton, passing
 * on only arguments that are instances of com.facebook.b.a.c_2 and silently dropping any others.
 * Several names shift on the way: a goes to b, b to c, c to d and d to a. Of the manager's target
 * methods, only a and f have any body. As a result, only this class's d and f lead to listener
 * notifications.
 */
package com.bytedance.ultraman.image_sync;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

public class ImageSyncBridge
    implements com.bytedance.lighten.core.c.c_2 {

  public static ChangeQuickRedirect quickRedirect;

  @Override
  public void a() {
    if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 5646).isSupported) {
      return;
    }
    ImageSyncManager.getInstance().g_();
  }

  @Override
  public void a(Object obj) {
    if (PatchProxy.proxy(new Object[]{obj}, this, quickRedirect, false, 5644).isSupported) {
      return;
    }
    if (obj instanceof com.facebook.b.a.c_2) {
      ImageSyncManager.getInstance().b((com.facebook.b.a.c_2) obj);
    }
  }

  @Override
  public void b(Object obj) {
    if (PatchProxy.proxy(new Object[]{obj}, this, quickRedirect, false, 5648).isSupported) {
      return;
    }
    if (obj instanceof com.facebook.b.a.c_2) {
      ImageSyncManager.getInstance().c((com.facebook.b.a.c_2) obj);
    }
  }

  @Override
  public void c(Object obj) {
    if (PatchProxy.proxy(new Object[]{obj}, this, quickRedirect, false, 5650).isSupported) {
      return;
    }
    if (obj instanceof com.facebook.b.a.c_2) {
      ImageSyncManager.getInstance().d((com.facebook.b.a.c_2) obj);
    }
  }

  @Override
  public void d(Object obj) {
    if (PatchProxy.proxy(new Object[]{obj}, this, quickRedirect, false, 5651).isSupported) {
      return;
    }
    // Goes to the manager's a, which posts a success notification.
    if (obj instanceof com.facebook.b.a.c_2) {
      ImageSyncManager.getInstance().a((com.facebook.b.a.c_2) obj);
    }
  }

  @Override
  public void e(Object obj) {
    if (PatchProxy.proxy(new Object[]{obj}, this, quickRedirect, false, 5647).isSupported) {
      return;
    }
    if (obj instanceof com.facebook.b.a.c_2) {
      ImageSyncManager.getInstance().e((com.facebook.b.a.c_2) obj);
    }
  }

  @Override
  public void f(Object obj) {
    if (PatchProxy.proxy(new Object[]{obj}, this, quickRedirect, false, 5645).isSupported) {
      return;
    }
    // Goes to the manager's f, which posts a failure notification.
    if (obj instanceof com.facebook.b.a.c_2) {
      ImageSyncManager.getInstance().f((com.facebook.b.a.c_2) obj);
    }
  }

  @Override
  public void g(Object obj) {
    if (PatchProxy.proxy(new Object[]{obj}, this, quickRedirect, false, 5649).isSupported) {
      return;
    }
    if (obj instanceof com.facebook.b.a.c_2) {
      ImageSyncManager.getInstance().g((com.facebook.b.a.c_2) obj);
    }
  }
}
