// Stand-in for the SDK's screen helper (shortened name): the status bar height.
package com.ss.android.ugc.aweme.base.utils;

import android.content.Context;

public final class f {
  private f() {}

  /** status bar height in px */
  public static int c(Context context) {
    int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
    return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
  }
}
