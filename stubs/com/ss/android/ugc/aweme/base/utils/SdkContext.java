// Part of the SDK helper stand-ins: finds the running application, which these context-free helpers need.
package com.ss.android.ugc.aweme.base.utils;

import android.app.Application;

final class SdkContext {
  private static Application app;

  private SdkContext() {}

  static synchronized Application get() {
    if (app == null) {
      try {
        app = (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
      } catch (Exception e) {
        throw new IllegalStateException("no application yet", e);
      }
    }
    return app;
  }

  static int dpToPx(double dp) {
    return (int) (dp * get().getResources().getDisplayMetrics().density + 0.5);
  }
}
