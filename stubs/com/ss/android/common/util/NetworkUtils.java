// Stand-in for the SDK's network helper: asks ConnectivityManager whether a network is up.
package com.ss.android.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtils {
  private NetworkUtils() {}

  public static boolean isNetworkAvailable(Context context) {
    if (context == null) return false;
    ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
    return info != null && info.isConnected();
  }

  /** same as isNetworkAvailable */
  public static boolean b(Context context) {
    return isNetworkAvailable(context);
  }
}
