// Stand-in for the image loader SDK's scale type: maps onto ImageView's.
package com.bytedance.lighten.core;

import android.widget.ImageView;

public enum w {
  CENTER(ImageView.ScaleType.CENTER),
  CENTER_CROP(ImageView.ScaleType.CENTER_CROP),
  CENTER_INSIDE(ImageView.ScaleType.CENTER_INSIDE),
  FIT_CENTER(ImageView.ScaleType.FIT_CENTER),
  FIT_XY(ImageView.ScaleType.FIT_XY);

  private final ImageView.ScaleType imageScaleType;

  w(ImageView.ScaleType imageScaleType) {
    this.imageScaleType = imageScaleType;
  }

  public ImageView.ScaleType imageScaleType() {
    return imageScaleType;
  }
}
