/*
 * Static helpers log to Android logcat under one tag when enabled is set and forward text or
 * throwables to an optional LogPrinter. Single-string and throwable calls reach the printer even
 * with logcat off, while the prefix/msg variants join parts as "prefix, msg" and do nothing unless
 * enabled.
 */
package com.ss.android.ugc.aweme.player.sdk;

import android.util.Log;

public class PlayerLogger {
  private static final String TAG = "PlayerLog";

  public static boolean enabled = false;

  public static LogPrinter logPrinter;

  public static void logDebug(String text) {
    if (enabled) {
      Log.d(TAG, text);
    }
    // Copied to a local so that a concurrent reset to null between the check and the call cannot
    // throw.
    LogPrinter printer = logPrinter;
    if (printer != null) {
      printer.print(TAG, text);
    }
  }

  public static void logError(String text) {
    if (enabled) {
      Log.e(TAG, text);
    }
    LogPrinter printer = logPrinter;
    if (printer != null) {
      printer.print(TAG, text);
    }
  }

  public static void logError(String text, Throwable th) {
    if (enabled) {
      Log.e(TAG, text, th);
    }
    printThrowable(th, text);
  }

  public static void printThrowable(Throwable th, String additionMsg) {
    LogPrinter printer = logPrinter;
    if (printer != null) {
      printer.print(th, additionMsg);
    }
  }

  public static void logDebug(String prefix, String msg) {
    if (enabled) {
      logDebug(prefix + ", " + msg);
    }
  }

  public static void logError(String prefix, String msg) {
    if (enabled) {
      logError(prefix + ", " + msg);
    }
  }

  public static void logThrowable(String prefix, String msg, Throwable th) {
    if (enabled) {
      // With a null throwable, the message-only error path is used instead.
      if (th != null) {
        logError(prefix + ", " + msg, th);
      } else {
        logError(prefix + ", " + msg);
      }
    }
  }

  public interface LogPrinter {
    void print(String tag, String msg);

    void print(Throwable tr, String descr);
  }
}
