// Stand-in for the image pipeline SDK's scaling helpers: scale types that map onto ImageView's.
package com.facebook.drawee.e;

import android.widget.ImageView;

public class q {
  public static class b_2 {
    public static final b_2 c = new b_2(ImageView.ScaleType.FIT_CENTER);
    public static final b_2 g_3 = new b_2(ImageView.ScaleType.CENTER_CROP);

    private final ImageView.ScaleType imageScaleType;

    protected b_2(ImageView.ScaleType imageScaleType) {
      this.imageScaleType = imageScaleType;
    }

    public ImageView.ScaleType imageScaleType() {
      return imageScaleType;
    }
  }
}
