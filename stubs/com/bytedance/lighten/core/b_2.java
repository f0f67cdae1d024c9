// Stand-in for the image loader SDK's blur options: a blur radius and a sampling factor.
package com.bytedance.lighten.core;

public class b_2 {
  final int radius;
  final int sampling;

  public b_2(int radius, int sampling) {
    this.radius = radius;
    this.sampling = sampling;
  }
}
