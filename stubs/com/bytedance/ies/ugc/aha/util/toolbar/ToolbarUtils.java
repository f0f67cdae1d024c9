// Stand-in for the app-helper SDK's toolbar helper: the system action bar height (56 dp when the theme gives none).
package com.bytedance.ies.ugc.aha.util.toolbar;

import android.content.res.Resources;

public final class ToolbarUtils {
  private ToolbarUtils() {}

  public static int getToolbarHeight() {
    Resources res = Resources.getSystem();
    int id = res.getIdentifier("action_bar_default_height", "dimen", "android");
    if (id > 0) {
      return res.getDimensionPixelSize(id);
    }
    return (int) (56 * res.getDisplayMetrics().density + 0.5f);
  }
}
