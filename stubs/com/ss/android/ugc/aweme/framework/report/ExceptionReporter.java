// Stand-in for the SDK's exception reporter: writes breadcrumbs and reported exceptions to the log.
package com.ss.android.ugc.aweme.framework.report;

import android.util.Log;

public final class ExceptionReporter {
  private static final String TAG = "ExceptionReporter";

  private ExceptionReporter() {}

  public static void log(String message) {
    Log.i(TAG, String.valueOf(message));
  }

  public static void log(String tag, String message) {
    Log.i(tag, String.valueOf(message));
  }

  public static void report(Throwable throwable) {
    Log.e(TAG, "reported", throwable);
  }
}
