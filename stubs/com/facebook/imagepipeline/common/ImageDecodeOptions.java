// Stand-in for the image pipeline SDK's decode options.
package com.facebook.imagepipeline.common;

import android.graphics.Bitmap;

public class ImageDecodeOptions {
  public final Bitmap.Config config;

  public ImageDecodeOptions(ImageDecodeOptionsBuilder builder) {
    config = builder.config;
  }
}
