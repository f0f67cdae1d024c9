// Stand-in for the SDK's an avatar image view (the image loader stand-in's SmartImageView).
package com.ss.android.ugc.aweme.base.ui;

import android.content.Context;
import android.util.AttributeSet;
import com.bytedance.lighten.loader.SmartImageView;

public class SmartAvatarImageView extends SmartImageView {
  public SmartAvatarImageView(Context context) {
    super(context);
  }

  public SmartAvatarImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public SmartAvatarImageView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }
}
