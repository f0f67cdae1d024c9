// Stand-in for the image pipeline SDK's decoded image: a bitmap.
package com.facebook.imagepipeline.j;

import android.graphics.Bitmap;

public class c_2 {
  private final Bitmap bitmap;

  public c_2(Bitmap bitmap) {
    this.bitmap = bitmap;
  }

  public Bitmap getUnderlyingBitmap() {
    return bitmap;
  }
}
