// Stand-in for the image pipeline SDK's ScalingUtils under its full name: the same scale types.
package com.facebook.drawee.drawable;

import com.facebook.drawee.e.q;

public class ScalingUtils {
  public static final class ScaleType {
    public static final q.b_2 g_3 = q.b_2.g_3;

    private ScaleType() {}
  }
}
