// Stand-in for the app-context SDK: the running application's context.
package com.bytedance.ies.ugc.appcontext;

import android.content.Context;

public final class AppContextManager {
  private static Context context;

  private AppContextManager() {}

  public static synchronized Context getApplicationContext() {
    if (context == null) {
      try {
        context = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
      } catch (Exception e) {
        throw new IllegalStateException("no application yet", e);
      }
    }
    return context;
  }
}
