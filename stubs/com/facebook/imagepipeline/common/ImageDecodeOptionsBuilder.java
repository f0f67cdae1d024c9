// Stand-in for the image pipeline SDK's decode options builder.
package com.facebook.imagepipeline.common;

import android.graphics.Bitmap;

public class ImageDecodeOptionsBuilder {
  Bitmap.Config config = Bitmap.Config.ARGB_8888;
  boolean decodePreviewFrame;

  /** bitmap config */
  public ImageDecodeOptionsBuilder setBitmapConfig(Bitmap.Config config) {
    this.config = config;
    return this;
  }

  /** whether to decode a preview frame first */
  public ImageDecodeOptionsBuilder setDecodePreviewFrame(boolean decodePreviewFrame) {
    this.decodePreviewFrame = decodePreviewFrame;
    return this;
  }
}
