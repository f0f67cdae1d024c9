// Stand-in for the SDK's logging reporter: writes to the log at the given priority.
package com.ss.android.ugc.aweme.framework.logging;

import android.util.Log;

public final class ExceptionReporter {
  private ExceptionReporter() {}

  public static void log(int priority, String tag, String message) {
    Log.println(priority, tag, String.valueOf(message));
  }
}
