// Stand-in for the SDK's scroll view with a height cap: a ScrollView (its height capped by its parent) that tells whether its content is taller than it shows.
package com.ss.android.ugc.aweme.base.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class MaxHeightScrollView extends ScrollView {
  public MaxHeightScrollView(Context context) {
    super(context);
  }

  public MaxHeightScrollView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /** Whether the content is taller than the view shows. */
  public boolean isOverMaxHeight() {
    return getChildCount() > 0 && getChildAt(0).getMeasuredHeight() > getMeasuredHeight();
  }
}
