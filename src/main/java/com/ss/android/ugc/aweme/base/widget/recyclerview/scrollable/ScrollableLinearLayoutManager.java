/*
 * Linear layout manager whose scrolling can be switched off on both axes; each axis still needs
 * the base manager's orientation to allow it.
 */
package com.ss.android.ugc.aweme.base.widget.recyclerview.scrollable;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;

public class ScrollableLinearLayoutManager extends LinearLayoutManager {

  /**
   * Starts false, since the constructor leaves it unset, so scrolling stays off until
   * setScrollEnabled(true).
   */
  private boolean scrollEnabled;

  public void setScrollEnabled(boolean scrollEnabled) {
    this.scrollEnabled = scrollEnabled;
  }

  @Override
  public boolean canScrollHorizontally() {
    return scrollEnabled && super.canScrollHorizontally();
  }

  @Override
  public boolean canScrollVertically() {
    return scrollEnabled && super.canScrollVertically();
  }

  /**
   * This is the signature RecyclerView uses when the manager is named in a layout's XML
   * attributes.
   */
  public ScrollableLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr,
      int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }
}
