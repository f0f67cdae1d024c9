// Stand-in for the image pipeline SDK's resize options: the size to decode to.
package com.facebook.imagepipeline.common;

public class ResizeOptions {
  public final int width;
  public final int height;
  public final float maxBitmapSize;

  public ResizeOptions(int width, int height) {
    this(width, height, 2048f);
  }

  public ResizeOptions(int width, int height, float maxBitmapSize) {
    this.width = width;
    this.height = height;
    this.maxBitmapSize = maxBitmapSize;
  }
}
