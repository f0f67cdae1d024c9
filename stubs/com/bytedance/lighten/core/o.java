// Stand-in for the image loader SDK's image info: the size of a shown image.
package com.bytedance.lighten.core;

public class o {
  private final int width;
  private final int height;

  public o(int width, int height) {
    this.width = width;
    this.height = height;
  }

  public int a() {
    return width;
  }

  public int b() {
    return height;
  }
}
