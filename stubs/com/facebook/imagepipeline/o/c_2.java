// Stand-in for the image pipeline SDK's image request builder.
package com.facebook.imagepipeline.o;

import android.net.Uri;
import com.bytedance.lighten.loader.ImageFetcher;

public class c_2 {
  private final Uri uri;
  private com.facebook.imagepipeline.d.f resize;

  private c_2(Uri uri) {
    this.uri = uri;
  }

  public static c_2 a(Uri uri) {
    return new c_2(uri);
  }

  /** a request for a drawable resource */
  public static c_2 a(int resId) {
    return new c_2(ImageFetcher.resUri(resId));
  }

  public c_2 a(com.facebook.imagepipeline.d.f resize) {
    this.resize = resize;
    return this;
  }

  /** decode options: images decode as ARGB_8888 here */
  public c_2 a(com.facebook.imagepipeline.d.c_2 decodeOptions) {
    return this;
  }

  /** progressive rendering: images show once decoded here */
  public c_2 a(boolean progressive) {
    return this;
  }

  /** build */
  public b_2 u() {
    return new b_2(uri, resize);
  }
}
