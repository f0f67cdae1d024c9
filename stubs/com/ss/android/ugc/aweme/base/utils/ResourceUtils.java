// Stand-in for the SDK's resource helper: reads dimensions from the app's resources.
package com.ss.android.ugc.aweme.base.utils;

public final class ResourceUtils {
  private ResourceUtils() {}

  public static int getDimensionPixelSize(int resId) {
    return SdkContext.get().getResources().getDimensionPixelSize(resId);
  }
}
