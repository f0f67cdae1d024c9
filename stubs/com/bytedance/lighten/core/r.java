// Stand-in for the image loader SDK's entry point: starts image requests; init keeps the app context.
package com.bytedance.lighten.core;

import android.content.Context;
import android.graphics.Bitmap;

public final class r {
  static Context context;

  private r() {}

  /** init */
  public static void a(LightenConfig config) {
    if (config != null && config.context != null) context = config.context.getApplicationContext();
  }

  public static u a(int resId) {
    return new u(null, resId);
  }

  public static u a(ImageModel model) {
    return new u(model, 0);
  }

  /** A cheap blur: shrinks by the radius, then scales back with filtering. */
  static Bitmap blur(Bitmap source, b_2 options) {
    int factor = Math.max(1, options.radius / 2);
    int w = Math.max(1, source.getWidth() / factor);
    int h = Math.max(1, source.getHeight() / factor);
    Bitmap small = Bitmap.createScaledBitmap(source, w, h, true);
    return Bitmap.createScaledBitmap(small, source.getWidth(), source.getHeight(), true);
  }
}
