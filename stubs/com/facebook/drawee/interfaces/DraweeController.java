// Stand-in for the image pipeline SDK's view controller: loads the first of its image uris that works into a view or a settable hierarchy; it can be run again.
package com.facebook.drawee.interfaces;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import com.bytedance.lighten.loader.ImageFetcher;
import com.facebook.drawee.view.SimpleDraweeView;
import java.util.ArrayList;
import java.util.List;

public class DraweeController {
  private final List<Uri> uris;
  private final int width;
  private final int height;
  private SimpleDraweeView view;
  private SettableDraweeHierarchy hierarchy;
  private Context context;

  public DraweeController(List<Uri> uris, int width, int height) {
    this.uris = uris == null ? new ArrayList<Uri>() : uris;
    this.width = width;
    this.height = height;
  }

  public void attach(SimpleDraweeView view) {
    this.view = view;
    view.show(uris, width, height, null);
  }

  /** Loads into a settable hierarchy: the image when it arrives, or the failure. */
  public void attach(final SettableDraweeHierarchy hierarchy, Context context) {
    this.hierarchy = hierarchy;
    this.context = context;
    hierarchy.reset();
    ImageFetcher.fetch(context, uris, width, height, new ImageFetcher.Callback() {
      @Override
      public void onLoaded(Uri uri, Drawable drawable) {
        hierarchy.setImage(drawable, 1f, true);
      }

      @Override
      public void onFailed(Uri uri, Throwable error) {
        hierarchy.setFailure(error);
      }
    });
  }

  /** Loads the image again where it shows (e.g. after the network came back). */
  public void m() {
    if (view != null) attach(view);
    else if (hierarchy != null) attach(hierarchy, context);
  }
}
