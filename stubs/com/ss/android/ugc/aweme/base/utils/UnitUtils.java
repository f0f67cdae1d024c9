// Stand-in for the SDK's unit helper: dp to px.
package com.ss.android.ugc.aweme.base.utils;

public final class UnitUtils {
  private UnitUtils() {}

  public static int dp2px(double dp) {
    return SdkContext.dpToPx(dp);
  }
}
