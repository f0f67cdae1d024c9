// Stand-in for the utility SDK's screen helper.
package com.bytedance.common.utility;

import android.content.Context;

public final class ScreenUtils {
  private ScreenUtils() {}

  public static int getScreenWidth(Context context) {
    return m.a(context);
  }
}
