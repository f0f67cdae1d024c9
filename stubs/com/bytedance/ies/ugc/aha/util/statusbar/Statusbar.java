// Stand-in for the app-helper SDK's status bar accessor: the status bar height from the system resources.
package com.bytedance.ies.ugc.aha.util.statusbar;

public final class Statusbar {
  private Statusbar() {}

  public static int getStatusBarHeight() {
    return StatusBarUtil.getStatusBarHeight();
  }
}
