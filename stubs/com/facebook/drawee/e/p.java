// Stand-in for the image pipeline SDK's scale-type drawable: wraps one drawable.
package com.facebook.drawee.e;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

public class p extends LayerDrawable {
  public p(Drawable drawable, q.b_2 scaleType) {
    super(new Drawable[] {drawable});
  }
}
