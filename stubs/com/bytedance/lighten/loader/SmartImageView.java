// Stand-in for the image loader SDK's image view: shows a request's image (placeholder, then the loaded image, rounded or circled as asked) and tells its display listener.
package com.bytedance.lighten.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import com.bytedance.lighten.core.c.k;
import com.bytedance.lighten.core.e;
import com.bytedance.lighten.core.o;
import com.bytedance.lighten.core.t;
import com.facebook.drawee.view.SimpleDraweeView;

public class SmartImageView extends SimpleDraweeView {
  private k displayListener;

  public SmartImageView(Context context) {
    super(context);
  }

  public SmartImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public SmartImageView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public void setImageDisplayListener(k listener) {
    displayListener = listener;
  }

  /** whether the requested image is on show */
  public boolean d() {
    return isImageShown();
  }

  public void setAttached(boolean attached) {
  }

  public void setUserVisibleHint(boolean visible) {
  }

  /** Shows the request's image. */
  public void a(final t request) {
    if (request == null) return;
    if (request.scaleType() != null) setScaleType(request.scaleType().imageScaleType());
    if (request.placeholderRes() != 0) getHierarchy().setPlaceholderImage(getResources().getDrawable(request.placeholderRes(), getContext().getTheme()));
    if (request.errorRes() != 0) getHierarchy().setFailureImage(getResources().getDrawable(request.errorRes(), getContext().getTheme()));
    final k listener = displayListener;
    if (listener != null) listener.a(request.a());
    show(request.uris(), request.width(), request.height(), new com.bytedance.lighten.loader.ImageFetcher.Callback() {
      @Override
      public void onLoaded(Uri uri, Drawable drawable) {
        Drawable shown = shape(drawable, request.options());
        if (shown != drawable) SmartImageView.super.setImageDrawable(shown);
        if (request.listener() != null) request.listener().a(uri, request, request.callerId(), false);
        if (listener != null) {
          listener.a(uri, SmartImageView.this, new o(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()), null);
        }
      }

      @Override
      public void onFailed(Uri uri, Throwable error) {
        if (request.listener() != null) request.listener().a(uri, request, request.callerId(), error, false);
        if (listener != null) listener.a(uri, SmartImageView.this, error);
      }
    });
  }

  private Drawable shape(Drawable drawable, e options) {
    if (options == null || !(drawable instanceof BitmapDrawable)) return drawable;
    Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
    RoundedBitmapDrawable rounded = RoundedBitmapDrawableFactory.create(getResources(), bitmap);
    if (options.circle) {
      rounded.setCircular(true);
    } else if (options.radii != null) {
      rounded.setCornerRadius(options.radii[0]);
    }
    return rounded;
  }
}
