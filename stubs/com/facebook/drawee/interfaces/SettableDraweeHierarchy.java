// Stand-in for the image pipeline SDK's settable hierarchy: what a controller drives while it loads.
package com.facebook.drawee.interfaces;

import android.graphics.drawable.Drawable;

public interface SettableDraweeHierarchy {
  /** the top-level drawable */
  Drawable getTopLevelDrawable();

  /** the image (or an intermediate one) with its progress */
  void setImage(Drawable drawable, float progress, boolean immediate);

  /** load progress */
  void setProgress(float progress, boolean immediate);

  /** failed */
  void setFailure(Throwable throwable);

  /** failed, can retry */
  void setRetry(Throwable throwable);

  /** controller overlay */
  void setControllerOverlay(Drawable drawable);

  /** reset */
  void reset();
}
