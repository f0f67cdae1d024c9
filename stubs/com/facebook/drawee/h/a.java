// Stand-in for the image pipeline SDK's view controller: the request one image view shows.
package com.facebook.drawee.h;

import android.net.Uri;
import com.facebook.drawee.view.SimpleDraweeView;
import java.util.Collections;

public class a {
  private final Uri uri;
  private final int width;
  private final int height;

  public a(Uri uri, int width, int height) {
    this.uri = uri;
    this.width = width;
    this.height = height;
  }

  public void attach(SimpleDraweeView view) {
    view.show(uri == null ? Collections.<Uri>emptyList() : Collections.singletonList(uri), width, height, null);
  }
}
