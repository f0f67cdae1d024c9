// Stand-in for the SDK's network helper: network state and access type from ConnectivityManager.
package com.ss.android.common.network;

import android.content.Context;

public final class NetworkUtils {
  private NetworkUtils() {}

  public static boolean isNetworkAvailable(Context context) {
    return com.bytedance.common.utility.j.b(context);
  }

  /** "wifi", "mobile" or "none" */
  public static String getNetworkAccessType(Context context) {
    return com.bytedance.common.utility.j.f(context);
  }
}
