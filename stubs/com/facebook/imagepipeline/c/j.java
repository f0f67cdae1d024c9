// Stand-in for the image pipeline SDK's pipeline accessor.
package com.facebook.imagepipeline.c;

public final class j {
  private j() {}

  public static f a() {
    return f.INSTANCE;
  }
}
