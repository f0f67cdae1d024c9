// Stand-in for the image pipeline SDK's image request builder.
package com.facebook.imagepipeline.request;

import android.net.Uri;
import com.bytedance.lighten.loader.ImageFetcher;

public class ImageRequestBuilder {
  private final Uri uri;
  private com.facebook.imagepipeline.common.ResizeOptions resize;

  private ImageRequestBuilder(Uri uri) {
    this.uri = uri;
  }

  public static ImageRequestBuilder newBuilderWithSource(Uri uri) {
    return new ImageRequestBuilder(uri);
  }

  /** a request for a drawable resource */
  public static ImageRequestBuilder newBuilderWithResourceId(int resId) {
    return new ImageRequestBuilder(ImageFetcher.resUri(resId));
  }

  public ImageRequestBuilder setResizeOptions(com.facebook.imagepipeline.common.ResizeOptions resize) {
    this.resize = resize;
    return this;
  }

  /** decode options: images decode as ARGB_8888 here */
  public ImageRequestBuilder setImageDecodeOptions(com.facebook.imagepipeline.common.ImageDecodeOptions decodeOptions) {
    return this;
  }

  /** progressive rendering: images show once decoded here */
  public ImageRequestBuilder setProgressiveRenderingEnabled(boolean progressive) {
    return this;
  }

  /** build */
  public ImageRequest build() {
    return new ImageRequest(uri, resize);
  }
}
