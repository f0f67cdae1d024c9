// Stand-in for the image loader SDK's bitmap callback: gets the decoded bitmap or the error.
package com.bytedance.lighten.core.c;

import android.graphics.Bitmap;

public abstract class e {
  public abstract void a(Bitmap bitmap);

  public abstract void a(Throwable error);
}
