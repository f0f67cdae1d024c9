// Stand-in for the image pipeline SDK's pipeline: fetches encoded or decoded images through the shared image fetcher.
package com.facebook.imagepipeline.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import com.bytedance.ies.ugc.appcontext.AppContextManager;
import com.bytedance.lighten.loader.ImageFetcher;
import com.facebook.datasource.DataSource;
import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.request.ImageRequest;

public final class ImagePipeline {
  public static final ImagePipeline INSTANCE = new ImagePipeline();

  private ImagePipeline() {}

  /** the pipeline itself */
  public ImagePipeline e() {
    return this;
  }

  /** clear memory caches: the fetcher's LRU cache trims itself */
  public void clearMemoryCaches() {
  }

  /** whether the image at the uri is already in the fetcher's memory cache */
  public boolean isInBitmapMemoryCache(Uri uri) {
    return uri != null && ImageFetcher.cached(uri.toString()) != null;
  }

  /** the cache key of a request */
  public com.facebook.cache.common.CacheKey getCacheKey(ImageRequest request, Object callerContext) {
    return new com.facebook.cache.common.CacheKey(String.valueOf(request == null ? null : request.getSourceUri()));
  }

  /** fetch the encoded image */
  public DataSource<CloseableReference<com.facebook.common.memory.PooledByteBuffer>> fetchEncodedImage(final ImageRequest request, Object callerContext) {
    final DataSource<CloseableReference<com.facebook.common.memory.PooledByteBuffer>> source = new DataSource<>();
    final Context context = AppContextManager.getApplicationContext();
    ImageFetcher.execute(() -> {
      try {
        byte[] bytes = ImageFetcher.readBytes(context, request.getSourceUri());
        if (bytes == null) throw new IllegalStateException("no image at " + request.getSourceUri());
        source.setResult(new CloseableReference<>(new com.facebook.common.memory.PooledByteBuffer(bytes)));
      } catch (Throwable e) {
        source.setFailure(e);
      }
    });
    return source;
  }

  /** fetch the decoded image */
  public DataSource<CloseableReference<com.facebook.imagepipeline.image.CloseableImage>> fetchDecodedImage(final ImageRequest request, Object callerContext) {
    final DataSource<CloseableReference<com.facebook.imagepipeline.image.CloseableImage>> source = new DataSource<>();
    final Context context = AppContextManager.getApplicationContext();
    ImageFetcher.execute(() -> {
      try {
        Uri uri = request.getSourceUri();
        byte[] bytes = ImageFetcher.readBytes(context, uri);
        Bitmap bitmap = bytes == null ? null : ImageFetcher.decode(bytes, request.width(), request.height());
        if (bitmap == null) throw new IllegalStateException("cannot decode " + uri);
        source.setResult(new CloseableReference<>(new com.facebook.imagepipeline.image.CloseableImage(bitmap)));
      } catch (Throwable e) {
        source.setFailure(e);
      }
    });
    return source;
  }
}
