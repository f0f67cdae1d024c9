// Stand-in for the image pipeline SDK's settable hierarchy: what a controller drives while it loads.
package com.facebook.drawee.h;

import android.graphics.drawable.Drawable;

public interface c_2 {
  /** the top-level drawable */
  Drawable b();

  /** the image (or an intermediate one) with its progress */
  void a(Drawable drawable, float progress, boolean immediate);

  /** load progress */
  void a(float progress, boolean immediate);

  /** failed */
  void a(Throwable throwable);

  /** failed, can retry */
  void b(Throwable throwable);

  /** controller overlay */
  void a(Drawable drawable);

  /** reset */
  void a();
}
