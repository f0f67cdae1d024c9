// Stand-in for the SDK's screen helper: screen sizes from the display metrics.
package com.ss.android.ugc.aweme.base.utils;

import android.content.Context;

public final class ScreenUtils {
  private ScreenUtils() {}

  public static int getScreenWidth(Context context) {
    return context.getResources().getDisplayMetrics().widthPixels;
  }

  public static int getScreenHeight(Context context) {
    return context.getResources().getDisplayMetrics().heightPixels;
  }
}
