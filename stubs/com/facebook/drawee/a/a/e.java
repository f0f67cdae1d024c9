// Stand-in for the image pipeline SDK's controller builder: a controller for one image request (or the first of several that loads).
package com.facebook.drawee.a.a;

import android.net.Uri;
import com.facebook.imagepipeline.o.b_2;
import java.util.ArrayList;
import java.util.List;

public class e {
  private final List<b_2> requests = new ArrayList<>();
  private boolean autoPlay;
  private b_2 lowResRequest;

  /** old controller to reuse: the stand-in always builds afresh */
  public e b(com.facebook.drawee.h.a oldController) {
    return this;
  }

  /** the image request */
  public e b(b_2 request) {
    requests.clear();
    if (request != null) requests.add(request);
    return this;
  }

  /** requests to try in order; the first that loads is shown */
  public e a(b_2[] firstAvailable) {
    requests.clear();
    if (firstAvailable != null) for (b_2 r : firstAvailable) if (r != null) requests.add(r);
    return this;
  }

  /** autoplay animations */
  public e c(boolean autoPlay) {
    this.autoPlay = autoPlay;
    return this;
  }

  /** low-resolution request: the stand-in tries it after the main ones */
  public e c(b_2 lowResRequest) {
    this.lowResRequest = lowResRequest;
    return this;
  }

  /** build */
  public com.facebook.drawee.c.a_2 j() {
    List<Uri> uris = new ArrayList<>();
    for (b_2 r : requests) uris.add(r.getSourceUri());
    if (lowResRequest != null) uris.add(lowResRequest.getSourceUri());
    b_2 first = requests.isEmpty() ? null : requests.get(0);
    return new com.facebook.drawee.c.a_2(uris, first == null ? 0 : first.width(), first == null ? 0 : first.height());
  }
}
