// Stand-in for the app-helper SDK's dimension helper: the status bar height from the system resources.
package com.bytedance.ies.ugc.aha.util.screen;

import com.bytedance.ies.ugc.aha.util.statusbar.StatusBarUtil;

public final class DimenHelper {
  private DimenHelper() {}

  public static int getStatusBarHeight() {
    return StatusBarUtil.getStatusBarHeight();
  }
}
