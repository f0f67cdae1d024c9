// Stand-in for the image pipeline SDK's pipeline: fetches encoded or decoded images through the shared image fetcher.
package com.facebook.imagepipeline.c;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import com.bytedance.ies.ugc.appcontext.AppContextManager;
import com.bytedance.lighten.loader.ImageFetcher;
import com.facebook.c.c_2;
import com.facebook.common.i.a_2;
import com.facebook.imagepipeline.o.b_2;

public final class f {
  public static final f INSTANCE = new f();

  private f() {}

  /** the pipeline itself */
  public f e() {
    return this;
  }

  /** clear memory caches: the fetcher's LRU cache trims itself */
  public void a() {
  }

  /** whether the image at the uri is already in the fetcher's memory cache */
  public boolean a(Uri uri) {
    return uri != null && ImageFetcher.cached(uri.toString()) != null;
  }

  /** the cache key of a request */
  public com.facebook.b.a.e c(b_2 request, Object callerContext) {
    return new com.facebook.b.a.e(String.valueOf(request == null ? null : request.getSourceUri()));
  }

  /** fetch the encoded image */
  public c_2<a_2<com.facebook.common.h.h>> b(final b_2 request, Object callerContext) {
    final c_2<a_2<com.facebook.common.h.h>> source = new c_2<>();
    final Context context = AppContextManager.getApplicationContext();
    ImageFetcher.execute(() -> {
      try {
        byte[] bytes = ImageFetcher.readBytes(context, request.getSourceUri());
        if (bytes == null) throw new IllegalStateException("no image at " + request.getSourceUri());
        source.setResult(new a_2<>(new com.facebook.common.h.h(bytes)));
      } catch (Throwable e) {
        source.setFailure(e);
      }
    });
    return source;
  }

  /** fetch the decoded image */
  public c_2<a_2<com.facebook.imagepipeline.j.c_2>> a(final b_2 request, Object callerContext) {
    final c_2<a_2<com.facebook.imagepipeline.j.c_2>> source = new c_2<>();
    final Context context = AppContextManager.getApplicationContext();
    ImageFetcher.execute(() -> {
      try {
        Uri uri = request.getSourceUri();
        byte[] bytes = ImageFetcher.readBytes(context, uri);
        Bitmap bitmap = bytes == null ? null : ImageFetcher.decode(bytes, request.width(), request.height());
        if (bitmap == null) throw new IllegalStateException("cannot decode " + uri);
        source.setResult(new a_2<>(new com.facebook.imagepipeline.j.c_2(bitmap)));
      } catch (Throwable e) {
        source.setFailure(e);
      }
    });
    return source;
  }
}
