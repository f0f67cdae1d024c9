// Stand-in for the SDK's dimension helper: reads dimensions from the app's resources.
package com.ss.android.ugc.aweme.base.utils;

public final class DimenUtils {
  private DimenUtils() {}

  public static int getDimensionPixelSize(int resId) {
    return SdkContext.get().getResources().getDimensionPixelSize(resId);
  }

  /** dp to px, rounded. */
  public static int dp2px(double dp) {
    return (int) Math.round(dp * SdkContext.get().getResources().getDisplayMetrics().density);
  }

  public static int getDimenPixelSize(int resId) {
    return getDimensionPixelSize(resId);
  }
}
