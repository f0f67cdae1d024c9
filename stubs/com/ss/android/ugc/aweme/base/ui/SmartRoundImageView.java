// Stand-in for the SDK's a round image view (the image loader stand-in's SmartImageView).
package com.ss.android.ugc.aweme.base.ui;

import android.content.Context;
import android.util.AttributeSet;
import com.bytedance.lighten.loader.SmartImageView;

public class SmartRoundImageView extends SmartImageView {
  public SmartRoundImageView(Context context) {
    super(context);
  }

  public SmartRoundImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public SmartRoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }
}
