// Stand-in for the image pipeline SDK's pipeline-backed controller, as built by its controller builder.
package com.facebook.drawee.controller;

import android.net.Uri;
import java.util.List;

public class AbstractDraweeController extends com.facebook.drawee.interfaces.DraweeController {
  public AbstractDraweeController(List<Uri> uris, int width, int height) {
    super(uris, width, height);
  }

  /** retry: loads again */
  public void f() {
    m();
  }
}
