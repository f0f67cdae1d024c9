// Stand-in for the logging SDK: logs through android.util.Log at or above the set level.
package com.bytedance.common.utility;

import android.util.Log;

public final class Logger {
  private static int level = Log.WARN;

  private Logger() {}

  public static void setLogLevel(int logLevel) {
    level = logLevel;
  }

  public static void d(String tag, String msg) {
    if (level <= Log.DEBUG) Log.d(tag, String.valueOf(msg));
  }

  public static void i(String tag, String msg) {
    if (level <= Log.INFO) Log.i(tag, String.valueOf(msg));
  }

  public static void w(String tag, String msg) {
    if (level <= Log.WARN) Log.w(tag, String.valueOf(msg));
  }

  public static void e(String tag, String msg) {
    if (level <= Log.ERROR) Log.e(tag, String.valueOf(msg));
  }

  public static void e(String tag, String msg, Throwable tr) {
    if (level <= Log.ERROR) Log.e(tag, String.valueOf(msg), tr);
  }
}
