// Stand-in for the SDK's dp helper under the name the code uses: dp to px.
package com.ss.android.ugc.aweme.base.utils;

public final class StringValue {
  private StringValue() {}

  public static int dpToPx(double dp) {
    return SdkContext.dpToPx(dp);
  }

  public static int dp2px(double dp) {
    return SdkContext.dpToPx(dp);
  }
}
