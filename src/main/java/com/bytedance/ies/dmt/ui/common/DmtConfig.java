/*
 * Keeps one process-wide mode value behind a lazily created singleton. Night mode counts as active
 * when that value is 0 or when the context resolves to a BaseActivity whose mode is 0.
 */
package com.bytedance.ies.dmt.ui.common;

import android.content.Context;

import com.bytedance.ies.dmt.ui.base.BaseActivity;
import com.bytedance.ies.dmt.ui.display.ContextUtils;

/**
 * Mode config class.
 */

@Deprecated
public class DmtConfig {

  static class InstanceHolder {
    static DmtConfig INSTANCE = new DmtConfig();
  }

  public static DmtConfig getInstance() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Starts at 1 and nothing in this class assigns it again, so isNightModeActive depends on the
   * context check.
   */
  private int mode = 1;

  public int getMode() {
    return mode;
  }

  private DmtConfig() {
  }

  public static boolean isNightModeContext(Context context) {
    return ContextUtils.getActivity(context) instanceof BaseActivity && (
        (BaseActivity) ContextUtils.getActivity(context)).getMode() == 0;
  }

  public static boolean isNightModeActive(Context context) {
    return getInstance().mode == 0 || DmtConfig.isNightModeContext(
        context);
  }

  public static boolean isModeEnabled(int mode) {
    return mode == 1;
  }
}
