// Stand-in for the image pipeline SDK's decode options builder.
package com.facebook.imagepipeline.d;

import android.graphics.Bitmap;

public class d_2 {
  Bitmap.Config config = Bitmap.Config.ARGB_8888;
  boolean decodePreviewFrame;

  /** bitmap config */
  public d_2 a(Bitmap.Config config) {
    this.config = config;
    return this;
  }

  /** whether to decode a preview frame first */
  public d_2 a(boolean decodePreviewFrame) {
    this.decodePreviewFrame = decodePreviewFrame;
    return this;
  }
}
