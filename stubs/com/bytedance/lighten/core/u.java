// Stand-in for the image loader SDK's request builder: collects the options, then shows the image in a view, hands over its bitmap, or prefetches it.
package com.bytedance.lighten.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import com.bytedance.lighten.loader.ImageFetcher;
import com.bytedance.lighten.loader.SmartImageView;

public class u {
  final ImageModel model;
  final int resId;
  SmartImageView target;
  Context context;
  String callerId;
  w scaleType;
  int placeholderRes;
  int errorRes;
  e options;
  int width;
  int height;
  b_2 blur;
  q priority = q.MEDIUM;
  v listener;
  boolean flag;
  boolean needResize;

  u(ImageModel model, int resId) {
    this.model = model;
    this.resId = resId;
  }

  private Context context() {
    if (context != null) return context;
    if (target != null) return target.getContext();
    return r.context;
  }

  /** target view */
  public u a(SmartImageView view) { target = view; return this; }
  public u a(Context context) { this.context = context; return this; }
  /** caller id (scene tag) */
  public u a(String callerId) { this.callerId = callerId; return this; }
  public u a(w scaleType) { this.scaleType = scaleType; return this; }
  /** placeholder drawable */
  public u b(int resId) { placeholderRes = resId; return this; }
  /** failure drawable */
  public u c(int resId) { errorRes = resId; return this; }
  public u a(e options) { this.options = options; return this; }
  /** decode size */
  public u a(int width, int height) { this.width = width; this.height = height; return this; }
  public u b(int width, int height) { return a(width, height); }
  /** fade duration: images show at once here */
  public u a(int durationMs) { return this; }
  public u a(b_2 blur) { this.blur = blur; return this; }
  public u a(q priority) { this.priority = priority; return this; }
  public u a(v listener) { this.listener = listener; return this; }
  /** loader switches with no effect in the stand-in */
  public u a(boolean on) { return this; }
  public u b(boolean on) { return this; }
  public u c(boolean on) { return this; }
  public u d(boolean on) { return this; }

  /** Shows the image in the target view. */
  public void b() {
    if (target != null) target.a(new t(this));
  }

  /** Loads the image into the memory cache. */
  public void c() {
    fetch(null);
  }

  /** Prefetches the image. */
  public void d() {
    fetch(null);
  }

  /** Loads the image and hands its bitmap to the callback. */
  public void a(final com.bytedance.lighten.core.c.e callback) {
    fetch(callback);
  }

  private void fetch(final com.bytedance.lighten.core.c.e callback) {
    final t request = new t(this);
    Context ctx = context();
    if (ctx == null) {
      if (callback != null) callback.a(new IllegalStateException("image loader has no context"));
      return;
    }
    ImageFetcher.fetch(ctx, request.uris, width, height, new ImageFetcher.Callback() {
      @Override
      public void onLoaded(Uri uri, Drawable drawable) {
        if (listener != null) listener.a(uri, request, callerId, true);
        if (callback == null) return;
        Bitmap bitmap = drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
        if (bitmap != null && blur != null) bitmap = r.blur(bitmap, blur);
        callback.a(bitmap);
      }

      @Override
      public void onFailed(Uri uri, Throwable error) {
        if (listener != null) listener.a(uri, request, callerId, error, true);
        if (callback != null) callback.a(error);
      }
    });
  }

  // The same options under the other names the code uses.
  public u priority(q priority) { return a(priority); }
  public q getPriority() { return priority; }
  public void setPriority(q priority) { this.priority = priority; }
  public boolean getNeedResize() { return needResize; }
  public void setNeedResize(boolean needResize) { this.needResize = needResize; }
  public boolean getFlag() { return flag; }
  public void setFlag(boolean flag) { this.flag = flag; }
  public u resize(int width, int height) { return a(width, height); }
  public u override(int width, int height) { return a(width, height); }
  public u resizeStrategy(int width, int height) { return a(width, height); }
  public u placeholder(int resId) { return b(resId); }
  public u placeholderImage(int resId) { return b(resId); }
  public int getPlaceholderRes() { return placeholderRes; }
  public void setPlaceholderRes(int resId) { b(resId); }
  public int getPlaceholderDrawable() { return placeholderRes; }
  public void setPlaceholderDrawable(int resId) { b(resId); }
  public u error(int resId) { return c(resId); }
  public u errorPlaceholder(int resId) { return c(resId); }
  public u failureImage(int resId) { return c(resId); }
  public u failureDrawableId(int resId) { return c(resId); }
  public int getErrorHolderRes() { return errorRes; }
  public void setErrorHolderRes(int resId) { c(resId); }
  public int getFailureDrawable() { return errorRes; }
  public void setFailureDrawable(int resId) { c(resId); }
  public u round(e options) { return a(options); }
  public u circle(e options) { return a(options); }
  public void setCircleOptions(e options) { this.options = options; }
  public u autoPlayAnimation(boolean on) { return this; }
  public u enable(boolean on) { return this; }
  public u disableHardwareBitmap(boolean on) { return this; }
  public u memoryCache(boolean on) { return this; }
  public u multiQuality(boolean on) { return this; }
  public u cropPreDecode(boolean on) { return this; }
  public u skipNetworkTest(boolean on) { return this; }
  public boolean getRoundCorner() { return options != null; }
  public void setRoundCorner(boolean on) { }
  public boolean getDuration() { return false; }
  public void setDuration(boolean on) { }
  public boolean getFadeIn() { return false; }
  public void setFadeIn(boolean on) { }
}
