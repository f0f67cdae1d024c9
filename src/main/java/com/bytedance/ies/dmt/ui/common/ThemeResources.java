/*
 * Static helpers that resolve a fixed color through ContextCompat and pick a drawable from the
 * app-wide AppCompatDelegate default night mode.
 */
package com.bytedance.ies.dmt.ui.common;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;

public class ThemeResources {

  @ColorInt
  public static int getDefaultColor(Context context) {
    return resolveColor(context, 2131099820);
  }

  public static Drawable getDefaultDrawable(Context context) {
    // Only MODE_NIGHT_YES selects the first id; every other default mode, including follow-system,
    // selects the second.
    return context.getResources().getDrawable(
        AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES
            ? 2131231789
            : 2131231787);
  }

  @ColorInt
  private static int resolveColor(Context context, int colorResId) {
    return ContextCompat.getColor(context, colorResId);
  }

}
