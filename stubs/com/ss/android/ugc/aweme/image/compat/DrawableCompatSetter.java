// Stand-in for the image kit's compat drawable setter, used below API 23 where View has no foreground: leaves the view as it is.
package com.ss.android.ugc.aweme.image.compat;

import android.view.View;

public final class DrawableCompatSetter {
  private DrawableCompatSetter() {}

  public static void setDrawableWithoutCallingInvalidate(View view) {
  }
}
