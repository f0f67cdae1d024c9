// Stand-in for the image pipeline SDK's image request: a source uri and the size to decode to.
package com.facebook.imagepipeline.request;

import android.net.Uri;

public class ImageRequest {
  private final Uri sourceUri;
  private final com.facebook.imagepipeline.common.ResizeOptions resize;

  ImageRequest(Uri sourceUri, com.facebook.imagepipeline.common.ResizeOptions resize) {
    this.sourceUri = sourceUri;
    this.resize = resize;
  }

  public static ImageRequest fromUri(Uri uri) {
    return uri == null ? null : new ImageRequest(uri, null);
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
