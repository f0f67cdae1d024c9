// Stand-in for the image pipeline SDK's image request: a source uri and the size to decode to.
package com.facebook.imagepipeline.o;

import android.net.Uri;

public class b_2 {
  private final Uri sourceUri;
  private final com.facebook.imagepipeline.d.f resize;

  b_2(Uri sourceUri, com.facebook.imagepipeline.d.f resize) {
    this.sourceUri = sourceUri;
    this.resize = resize;
  }

  public static b_2 fromUri(Uri uri) {
    return uri == null ? null : new b_2(uri, null);
  }

  public Uri getSourceUri() {
    return sourceUri;
  }

  public int width() {
    return resize == null ? 0 : resize.width;
  }

  public int height() {
    return resize == null ? 0 : resize.height;
  }
}
