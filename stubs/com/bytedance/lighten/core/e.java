// Stand-in for the image loader SDK's circle/round options: a circle, corner radii and a border, applied when an image is shown.
package com.bytedance.lighten.core;

public class e {
  public final boolean circle;
  public final float[] radii;
  public final int borderColor;
  public final float borderWidth;

  private e(Builder b) {
    circle = b.circle;
    radii = b.radii;
    borderColor = b.borderColor;
    borderWidth = b.borderWidth;
  }

  public static Builder a() {
    return new Builder();
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  /** Corner radii: top-left, top-right, bottom-right, bottom-left. */
  public static class b_2 {
    final float[] radii;

    public b_2(float topLeft, float topRight, float bottomRight, float bottomLeft) {
      radii = new float[] {topLeft, topRight, bottomRight, bottomLeft};
    }
  }

  public static class Builder {
    boolean circle;
    float[] radii;
    int borderColor;
    float borderWidth;

    /** round as circle */
    public Builder a(boolean asCircle) {
      circle = asCircle;
      return this;
    }

    /** one radius for all corners */
    public Builder a(float radius) {
      radii = new float[] {radius, radius, radius, radius};
      return this;
    }

    public Builder a(int radius) {
      return a((float) radius);
    }

    public Builder a(b_2 corners) {
      radii = corners.radii;
      return this;
    }

    /** border colour and width */
    public Builder a(int color, float width) {
      borderColor = color;
      borderWidth = width;
      return this;
    }

    public Builder cornerRadius(float radius) {
      return a(radius);
    }

    public Builder cornerRadius(int radius) {
      return a((float) radius);
    }

    public Builder border(int color, float width) {
      return a(color, width);
    }

    public Builder border(int color, int width) {
      return a(color, (float) width);
    }

    public e a() {
      return new e(this);
    }

    public e build() {
      return new e(this);
    }
  }
}
