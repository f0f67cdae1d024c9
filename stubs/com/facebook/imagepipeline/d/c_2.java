// Stand-in for the image pipeline SDK's decode options.
package com.facebook.imagepipeline.d;

import android.graphics.Bitmap;

public class c_2 {
  public final Bitmap.Config config;

  public c_2(d_2 builder) {
    config = builder.config;
  }
}
