// Stand-in for the image pipeline SDK's view hierarchy: the placeholder, failure image and scale type of one image view.
package com.facebook.drawee.generic;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import com.facebook.drawee.drawable.ScalingUtils;

public class GenericDraweeHierarchy {
  private final ImageView view;
  private Drawable placeholder;
  private Drawable failure;

  public GenericDraweeHierarchy(ImageView view) {
    this.view = view;
  }

  public Drawable placeholder() {
    return placeholder;
  }

  public Drawable failure() {
    return failure;
  }

  /** placeholder image */
  public void setPlaceholderImage(Drawable drawable) {
    placeholder = drawable;
  }

  /** image shown while loading: kept as the placeholder */
  public void setProgressBarImage(Drawable drawable) {
    placeholder = drawable;
  }

  /** failure image */
  public void setFailureImage(Drawable drawable) {
    failure = drawable;
  }

  /** fade duration: images show at once here */
  public void setFadeDuration(int durationMs) {
  }

  /** actual image scale type */
  public void setActualImageScaleType(ScalingUtils.ScaleType scaleType) {
    if (scaleType != null) view.setScaleType(scaleType.imageScaleType());
  }
}
