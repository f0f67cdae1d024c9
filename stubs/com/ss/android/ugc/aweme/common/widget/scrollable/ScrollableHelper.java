// Stand-in for the common kit's scrollable helper: tells a header layout whether the inner list is scrolled to its top.
package com.ss.android.ugc.aweme.common.widget.scrollable;

import android.view.View;

public class ScrollableHelper {
  public interface ScrollableContainer {
    View getScrollView();
  }

  private ScrollableContainer container;

  public void setScrollableContainer(ScrollableContainer container) {
    this.container = container;
  }

  public void setScrollCallback(ScrollableContainer container) {
    this.container = container;
  }

  public ScrollableContainer getScrollableContainer() {
    return container;
  }

  public View getScrollableView() {
    return container == null ? null : container.getScrollView();
  }

  /** True when there is no inner list or it cannot scroll further up. */
  public boolean isTop() {
    View view = getScrollableView();
    return view == null || !view.canScrollVertically(-1);
  }
}
