// Stand-in for the image pipeline SDK's scale-type drawable: wraps one drawable.
package com.facebook.drawee.drawable;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

public class ScaleTypeDrawable extends LayerDrawable {
  public ScaleTypeDrawable(Drawable drawable, ScalingUtils.ScaleType scaleType) {
    super(new Drawable[] {drawable});
  }
}
