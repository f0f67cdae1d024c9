// Stand-in for the image pipeline SDK's pipeline accessor.
package com.facebook.imagepipeline.c;

import com.facebook.imagepipeline.core.ImagePipeline;

public final class j {
  private j() {}

  public static ImagePipeline a() {
    return ImagePipeline.INSTANCE;
  }
}
