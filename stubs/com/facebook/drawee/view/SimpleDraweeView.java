// Stand-in for the image view of the image pipeline SDK: an ImageView that shows a placeholder, then the image its uri or controller names, loaded by the shared ImageFetcher.
package com.facebook.drawee.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;
import com.bytedance.lighten.loader.ImageFetcher;
import java.util.Collections;
import java.util.List;

public class SimpleDraweeView extends ImageView {
  private final com.facebook.drawee.generic.GenericDraweeHierarchy hierarchy = new com.facebook.drawee.generic.GenericDraweeHierarchy(this);
  private com.facebook.drawee.interfaces.DraweeController controller;
  private Object pending;
  private boolean imageShown;

  public SimpleDraweeView(Context context) {
    super(context);
  }

  public SimpleDraweeView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public SimpleDraweeView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public com.facebook.drawee.generic.GenericDraweeHierarchy getHierarchy() {
    return hierarchy;
  }

  @Override
  public void setImageURI(Uri uri) {
    show(uri == null ? Collections.<Uri>emptyList() : Collections.singletonList(uri), 0, 0, null);
  }

  public com.facebook.drawee.interfaces.DraweeController getController() {
    return controller;
  }

  public void setController(com.facebook.drawee.interfaces.DraweeController controller) {
    this.controller = controller;
    if (controller != null) controller.attach(this);
  }

  /** Whether the requested image (not a placeholder) is on show. */
  protected boolean isImageShown() {
    return imageShown;
  }

  /** Shows the placeholder, then the first of the uris that loads; the callback hears the outcome. */
  public void show(List<Uri> uris, int width, int height, final ImageFetcher.Callback callback) {
    final Object token = new Object();
    pending = token;
    imageShown = false;
    super.setImageDrawable(hierarchy.placeholder());
    if (uris.isEmpty()) {
      if (hierarchy.failure() != null) super.setImageDrawable(hierarchy.failure());
      if (callback != null) callback.onFailed(null, new IllegalArgumentException("no image uri"));
      return;
    }
    ImageFetcher.fetch(getContext(), uris, width, height, new ImageFetcher.Callback() {
      @Override
      public void onLoaded(Uri uri, Drawable drawable) {
        if (pending != token) return;
        imageShown = true;
        SimpleDraweeView.super.setImageDrawable(drawable);
        if (callback != null) callback.onLoaded(uri, drawable);
      }

      @Override
      public void onFailed(Uri uri, Throwable error) {
        if (pending != token) return;
        if (hierarchy.failure() != null) SimpleDraweeView.super.setImageDrawable(hierarchy.failure());
        if (callback != null) callback.onFailed(uri, error);
      }
    });
  }
}
