// Stand-in for the utility SDK's network helper (shortened name): asks ConnectivityManager.
package com.bytedance.common.utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class j {
  private j() {}

  /** compression of a request body */
  public enum a_2 {
    NONE,
    GZIP
  }

  private static NetworkInfo active(Context context) {
    ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    return cm == null ? null : cm.getActiveNetworkInfo();
  }

  /** whether any network is connected */
  public static boolean b(Context context) {
    NetworkInfo info = active(context);
    return info != null && info.isConnected();
  }

  /** whether the connected network is wifi */
  public static boolean a(Context context) {
    NetworkInfo info = active(context);
    return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
  }

  /** the connected network's type name ("wifi", "mobile"), or "none" */
  public static String f(Context context) {
    NetworkInfo info = active(context);
    if (info == null || !info.isConnected()) return "none";
    return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
  }
}
