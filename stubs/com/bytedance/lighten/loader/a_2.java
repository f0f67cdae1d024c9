// Stand-in for the image loader SDK's frame cache access: reads decoded bitmaps from the fetcher's memory cache.
package com.bytedance.lighten.loader;

import android.graphics.Bitmap;

public final class a_2 {
  private static final a_2 INSTANCE = new a_2();

  private a_2() {}

  public static a_2 b() {
    return INSTANCE;
  }

  /** The cached bitmap for the key, or null. */
  public com.facebook.common.references.CloseableReference<Bitmap> a(String key) {
    Bitmap bitmap = ImageFetcher.cached(key);
    return bitmap == null ? null : new com.facebook.common.references.CloseableReference<>(bitmap);
  }
}
