// Stand-in image fetcher behind the image view/loader stand-ins: fetches over okhttp off the main thread, keeps what
// it read over HTTP in a disk cache (files under the app's cache dir), decodes with BitmapFactory, delivers on the main thread.
package com.bytedance.lighten.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import java.io.File;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class ImageFetcher {

  public interface Callback {
    void onLoaded(Uri uri, Drawable drawable);

    void onFailed(Uri uri, Throwable error);
  }

  private static final OkHttpClient HTTP = new OkHttpClient();
  private static final ExecutorService WORKERS = Executors.newFixedThreadPool(3);
  private static final Handler MAIN = new Handler(Looper.getMainLooper());
  private static final LruCache<String, Bitmap> CACHE = new LruCache<String, Bitmap>(32 * 1024 * 1024) {
    @Override
    protected int sizeOf(String key, Bitmap value) {
      return value.getByteCount();
    }
  };

  private ImageFetcher() {}

  /** A resource id as a uri, the form the image requests carry. */
  public static Uri resUri(int resId) {
    return Uri.parse("res:///" + resId);
  }

  /** Turns a url or path into a uri (a bare path becomes a file uri). */
  public static Uri toUri(String url) {
    if (url == null) return null;
    Uri uri = Uri.parse(url);
    return uri.getScheme() == null ? Uri.fromFile(new File(url)) : uri;
  }

  public static Bitmap cached(String key) {
    return key == null ? null : CACHE.get(key);
  }

  /** Loads the first uri that gives an image; width and height (if > 0) bound the decoded size. */
  public static void fetch(final Context context, final List<Uri> uris, final int width, final int height, final Callback callback) {
    if (uris == null || uris.isEmpty()) {
      deliverFailure(callback, null, new IllegalArgumentException("no image uri"));
      return;
    }
    Uri first = uris.get(0);
    if ("res".equals(first.getScheme())) {
      try {
        Drawable drawable = context.getResources().getDrawable(Integer.parseInt(first.getLastPathSegment()), context.getTheme());
        if (callback != null) callback.onLoaded(first, drawable);
      } catch (Exception e) {
        if (callback != null) callback.onFailed(first, e);
      }
      return;
    }
    final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    WORKERS.execute(() -> {
      Throwable last = null;
      for (Uri uri : uris) {
        try {
          Bitmap bitmap = load(app, uri, width, height);
          if (bitmap != null) {
            CACHE.put(uri.toString(), bitmap);
            MAIN.post(() -> {
              if (callback != null) callback.onLoaded(uri, new BitmapDrawable(app.getResources(), bitmap));
            });
            return;
          }
          last = new IllegalStateException("cannot decode " + uri);
        } catch (Throwable e) {
          last = e;
        }
      }
      deliverFailure(callback, uris.get(uris.size() - 1), last);
    });
  }

  private static void deliverFailure(Callback callback, Uri uri, Throwable error) {
    if (callback != null) MAIN.post(() -> callback.onFailed(uri, error));
  }

  /** Runs a task on the fetcher's worker threads. */
  public static void execute(Runnable task) {
    WORKERS.execute(task);
  }

  private static Bitmap load(Context context, Uri uri, int width, int height) throws Exception {
    Bitmap cached = CACHE.get(uri.toString());
    if (cached != null) return cached;
    byte[] bytes = readBytes(context, uri);
    if (bytes == null) return null;
    return decode(bytes, width, height);
  }

  /** The encoded bytes behind the uri (blocking: call off the main thread), or null. */
  public static byte[] readBytes(Context context, Uri uri) throws Exception {
    byte[] bytes;
    String scheme = uri.getScheme();
    if ("http".equals(scheme) || "https".equals(scheme)) {
      try (Response response = HTTP.newCall(new Request.Builder().url(com.bytedance.ttnet.LocalHost.rewrite(uri.toString())).build()).execute()) {
        if (!response.isSuccessful() || response.body() == null) throw new IllegalStateException("HTTP " + response.code() + " for " + uri);
        bytes = response.body().bytes();
      }
      File file = diskFile(context, uri.toString());
      File part = new File(file.getPath() + ".part");
      if (file.getParentFile().mkdirs() || file.getParentFile().isDirectory()) {
        java.nio.file.Files.write(part.toPath(), bytes);
        part.renameTo(file);
      }
    } else {
      try (InputStream in = context.getContentResolver().openInputStream(uri)) {
        if (in == null) return null;
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        bytes = out.toByteArray();
      }
    }
    return bytes;
  }

  /** The disk cache's file for the image at the uri; it exists once the image was read over HTTP. */
  public static File diskFile(Context context, String uri) {
    return new File(context.getCacheDir(), "image_cache/" + okio.ByteString.encodeUtf8(uri).md5().hex());
  }

  /** Decodes, sampled down while the image stays at least width x height (when both are > 0). */
  public static Bitmap decode(byte[] bytes, int width, int height) {
    BitmapFactory.Options options = new BitmapFactory.Options();
    if (width > 0 && height > 0) {
      options.inJustDecodeBounds = true;
      BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
      int sample = 1;
      while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) sample *= 2;
      options = new BitmapFactory.Options();
      options.inSampleSize = sample;
    }
    return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
  }
}
