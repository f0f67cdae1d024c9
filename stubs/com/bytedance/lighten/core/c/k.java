// Stand-in for the image loader SDK's display listener: hears how an image view's load went.
package com.bytedance.lighten.core.c;

import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.view.View;
import com.bytedance.lighten.core.o;

public interface k {
  /** submitted */
  void a(Uri uri);

  /** released */
  void a(Uri uri, View view);

  /** intermediate image */
  void a(Uri uri, o info);

  /** intermediate failure */
  void a(Uri uri, Throwable error);

  /** failed */
  void a(Uri uri, View view, Throwable error);

  /** final image shown */
  void a(Uri uri, View view, o info, Animatable animatable);
}
