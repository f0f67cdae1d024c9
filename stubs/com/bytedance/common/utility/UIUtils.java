// Stand-in for the utility SDK's UI helper: dp to px and screen sizes.
package com.bytedance.common.utility;

import android.content.Context;

public final class UIUtils {
  private UIUtils() {}

  public static float dip2Px(Context context, float dp) {
    return m.a(context, dp);
  }

  public static int getScreenWidth(Context context) {
    return m.a(context);
  }

  public static int getScreenHeight(Context context) {
    return m.b(context);
  }

  public static int deviceWidth(Context context) {
    return m.a(context);
  }
}
