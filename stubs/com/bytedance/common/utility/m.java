// Stand-in for the utility SDK's UI helper (shortened name): dp to px, screen and status-bar sizes, toasts.
package com.bytedance.common.utility;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

public final class m {
  private m() {}

  /** dp to px */
  public static float a(Context context, float dp) {
    return dp * context.getResources().getDisplayMetrics().density;
  }

  /** screen width in px */
  public static int a(Context context) {
    return context.getResources().getDisplayMetrics().widthPixels;
  }

  /** screen height in px */
  public static int b(Context context) {
    return context.getResources().getDisplayMetrics().heightPixels;
  }

  /** status bar height in px */
  public static int e(Context context) {
    int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
    return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
  }

  /** Sets the view's layout width and height; -3 keeps the current value. */
  public static void a(View view, int width, int height) {
    if (view == null) return;
    ViewGroup.LayoutParams lp = view.getLayoutParams();
    if (lp == null) return;
    if (width != -3) lp.width = width;
    if (height != -3) lp.height = height;
    view.setLayoutParams(lp);
  }

  /** sets the view's visibility when it differs */
  public static void a(View view, int visibility) {
    if (view == null || view.getVisibility() == visibility) return;
    view.setVisibility(visibility);
  }

  /** shows the string as a short toast */
  public static void a(Context context, int resId) {
    Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
  }
}
