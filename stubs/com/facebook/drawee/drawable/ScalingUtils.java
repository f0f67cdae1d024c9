// Stand-in for the image pipeline SDK's scaling helpers: scale types that map onto ImageView's.
package com.facebook.drawee.drawable;

import android.widget.ImageView;

public class ScalingUtils {
  public static class ScaleType {
    public static final ScaleType FIT_CENTER = new ScaleType(ImageView.ScaleType.FIT_CENTER);
    public static final ScaleType CENTER_CROP = new ScaleType(ImageView.ScaleType.CENTER_CROP);

    private final ImageView.ScaleType imageScaleType;

    protected ScaleType(ImageView.ScaleType imageScaleType) {
      this.imageScaleType = imageScaleType;
    }

    public ImageView.ScaleType imageScaleType() {
      return imageScaleType;
    }
  }
}
