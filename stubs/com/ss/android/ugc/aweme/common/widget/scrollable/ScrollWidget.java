// Stand-in for the common kit's scroll widget callbacks: what a scrollable header layout reports to its listener.
package com.ss.android.ugc.aweme.common.widget.scrollable;

public final class ScrollWidget {
  private ScrollWidget() {}

  public interface OnScrollListener {
    /** Current scroll offset and the largest offset allowed. */
    default void onScroll(int curScrollHeight, int maxY) {}

    /** New and previous scroll offsets. */
    default void onScrolled(int newHeight, int oldHeight) {}

    /** Largest and current offsets, as floats. */
    default void onOffsetChanged(float maxOffset, float currentOffset) {}

    /** Pull-down progress (0..1) and the pulled distance in pixels. */
    default void onDragProgress(float progress, float distance) {}

    default boolean isScrollEnabled() {
      return true;
    }
  }
}
