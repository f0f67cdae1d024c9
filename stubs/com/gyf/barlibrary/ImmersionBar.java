// Stand-in for the status-bar helper (plain): lays the window under a transparent status bar, with dark status-bar text when asked.
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import androidx.fragment.app.Fragment;

public class ImmersionBar {
  private final Activity activity;
  private boolean darkFont;
  private View statusBarView;

  ImmersionBar(Activity activity) {
    this.activity = activity;
  }

  public static ImmersionBar with(Activity activity) {
    return new ImmersionBar(activity);
  }

  public static ImmersionBar with(Fragment fragment) {
    return new ImmersionBar(fragment.requireActivity());
  }

  /** the activity's bar: the stand-in keeps nothing per fragment */
  public static ImmersionBar with(Activity activity, Fragment fragment) {
    return with(activity);
  }

  /** dark status-bar text */
  public ImmersionBar statusBarDarkFont(boolean dark) {
    darkFont = dark;
    return this;
  }

  /** a view sized to the status bar */
  public ImmersionBar statusBarView(View view) {
    statusBarView = view;
    return this;
  }

  /** a title bar under the status bar: the stand-in leaves it as it is */
  public ImmersionBar titleBar(View view) {
    return this;
  }

  /** tag the current settings (nothing to keep here) */
  public ImmersionBar addTag(String tag) {
    return this;
  }

  /** return to tagged settings (nothing kept here) */
  public ImmersionBar getTag(String tag) {
    return this;
  }

  /** apply */
  public void init() {
    Window window = activity == null ? null : activity.getWindow();
    if (window == null) return;
    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    window.setStatusBarColor(Color.TRANSPARENT);
    int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
    if (darkFont && Build.VERSION.SDK_INT >= 23) flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
    window.getDecorView().setSystemUiVisibility(flags);
    if (statusBarView != null) {
      ViewGroup.LayoutParams lp = statusBarView.getLayoutParams();
      if (lp != null) {
        lp.height = getStatusBarHeight(activity);
        statusBarView.setLayoutParams(lp);
      }
    }
  }

  /** release: nothing held */
  public void destroy() {
  }

  public static int getStatusBarHeight(Activity activity) {
    int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
    return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
  }
}
