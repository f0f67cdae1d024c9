// Stand-in for the status-bar helper's entry under its shortened name: hands out ImmersionBar.
package com.gyf.barlibrary;

import android.app.Activity;
import androidx.fragment.app.Fragment;

public final class f {
  private f() {}

  public static ImmersionBar a(Activity activity) {
    return ImmersionBar.with(activity);
  }

  public static ImmersionBar a(Activity activity, Fragment fragment) {
    return ImmersionBar.with(activity);
  }
}
