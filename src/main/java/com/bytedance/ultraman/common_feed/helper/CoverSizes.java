/*
 * Declares a mutable width and height holder that FeedAllScreenHelper's layout methods fill with
 * the computed cover size when they are given one.
 */
package com.bytedance.ultraman.common_feed.helper;

public interface CoverSizes {

  class CoverSize {

    private int width;
    private int height;

    public CoverSize() {
    }

    public void setWidth(int width) {
      this.width = width;
    }

    public void setHeight(int height) {
      this.height = height;
    }
  }
}
