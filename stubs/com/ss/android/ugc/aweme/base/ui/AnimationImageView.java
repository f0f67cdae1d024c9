// Stand-in for the SDK's animation image view: a LottieAnimationView.
package com.ss.android.ugc.aweme.base.ui;

import android.content.Context;
import android.util.AttributeSet;
import com.airbnb.lottie.LottieAnimationView;

public class AnimationImageView extends LottieAnimationView {
  public AnimationImageView(Context context) {
    super(context);
  }

  public AnimationImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public AnimationImageView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }
}
