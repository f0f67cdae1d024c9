// Stand-in for the system crash optimizer SDK (plain): never installed, so it holds no context.
package com.bytedance.sysoptimizer;

import android.content.Context;

public final class EnterTransitionCrashOptimizer {
  private EnterTransitionCrashOptimizer() {}

  public static Context getContext() {
    return null;
  }
}
