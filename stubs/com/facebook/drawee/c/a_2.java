// Stand-in for the image pipeline SDK's pipeline-backed controller, as built by its controller builder.
package com.facebook.drawee.c;

import android.net.Uri;
import java.util.List;

public class a_2 extends com.facebook.drawee.h.a {
  public a_2(List<Uri> uris, int width, int height) {
    super(uris, width, height);
  }

  /** retry: loads again */
  public void f() {
    m();
  }
}
