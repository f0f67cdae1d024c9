// Stand-in for the app-helper SDK's status bar helper: the status bar height from the system resources.
package com.bytedance.ies.ugc.aha.util.statusbar;

import android.content.res.Resources;

public final class StatusBarUtil {
  private StatusBarUtil() {}

  public static int getStatusBarHeight() {
    Resources res = Resources.getSystem();
    int id = res.getIdentifier("status_bar_height", "dimen", "android");
    return id > 0 ? res.getDimensionPixelSize(id) : 0;
  }
}
