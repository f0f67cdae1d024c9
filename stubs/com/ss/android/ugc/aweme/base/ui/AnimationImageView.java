// Stand-in for the SDK's animation image view: a LottieAnimationView with short names to loop and stop.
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

  /** plays the animation in a loop */
  public void e() {
    setRepeatCount(com.airbnb.lottie.LottieDrawable.INFINITE);
    playAnimation();
  }

  /** stops the animation */
  public void k() {
    cancelAnimation();
  }
}
