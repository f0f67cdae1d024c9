// Stand-in for the utility SDK's dimension helper.
package com.bytedance.common.utility;

import android.content.Context;

public final class DimenUtils {
  private DimenUtils() {}

  public static float dpToPx(Context context, float dp) {
    return m.a(context, dp);
  }
}
