// Stand-in for the SDK's base recycler view: a RecyclerView.
package com.ss.android.ugc.aweme.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import androidx.recyclerview.widget.RecyclerView;

public class BaseRecyclerView extends RecyclerView {
  public BaseRecyclerView(Context context) {
    super(context);
  }

  public BaseRecyclerView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public BaseRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }
}
