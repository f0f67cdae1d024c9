// Stand-in for the SDK's debug info overlay (plain): a TextView.
package com.ss.android.ugc.aweme.base.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class DebugInfoView extends TextView {
  public DebugInfoView(Context context) {
    super(context);
  }

  public DebugInfoView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
