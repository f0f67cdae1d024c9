// Stand-in for the image pipeline SDK's controller builder: a controller for one image request (or the first of several that loads).
package com.facebook.drawee.backends.pipeline;

import android.net.Uri;
import com.facebook.imagepipeline.request.ImageRequest;
import java.util.ArrayList;
import java.util.List;

public class PipelineDraweeControllerBuilder {
  private final List<ImageRequest> requests = new ArrayList<>();
  private boolean autoPlay;
  private ImageRequest lowResRequest;

  /** old controller to reuse: the stand-in always builds afresh */
  public PipelineDraweeControllerBuilder setOldController(com.facebook.drawee.interfaces.DraweeController oldController) {
    return this;
  }

  /** the image request */
  public PipelineDraweeControllerBuilder setImageRequest(ImageRequest request) {
    requests.clear();
    if (request != null) requests.add(request);
    return this;
  }

  /** requests to try in order; the first that loads is shown */
  public PipelineDraweeControllerBuilder setFirstAvailableImageRequests(ImageRequest[] firstAvailable) {
    requests.clear();
    if (firstAvailable != null) for (ImageRequest r : firstAvailable) if (r != null) requests.add(r);
    return this;
  }

  /** autoplay animations */
  public PipelineDraweeControllerBuilder setAutoPlayAnimations(boolean autoPlay) {
    this.autoPlay = autoPlay;
    return this;
  }

  /** low-resolution request: the stand-in tries it after the main ones */
  public PipelineDraweeControllerBuilder setLowResImageRequest(ImageRequest lowResRequest) {
    this.lowResRequest = lowResRequest;
    return this;
  }

  /** build */
  public com.facebook.drawee.controller.AbstractDraweeController build() {
    List<Uri> uris = new ArrayList<>();
    for (ImageRequest r : requests) uris.add(r.getSourceUri());
    if (lowResRequest != null) uris.add(lowResRequest.getSourceUri());
    ImageRequest first = requests.isEmpty() ? null : requests.get(0);
    return new com.facebook.drawee.controller.AbstractDraweeController(uris, first == null ? 0 : first.width(), first == null ? 0 : first.height());
  }
}
