// Stand-in for the SDK's resource helper: the app's resources.
package com.ss.android.ugc.aweme.base.utils;

import android.content.res.Resources;

public final class ResUtils {
  private ResUtils() {}

  public static Resources getResources() {
    return SdkContext.get().getResources();
  }
}
