// Stand-in for the image pipeline SDK's pipeline factory: the pipeline and its main disk cache (the images that the
// fetcher read over HTTP, as files); there is no small-image disk cache.
package com.facebook.imagepipeline.e;

import com.facebook.imagepipeline.c.f;

public final class j {
  private static final j INSTANCE = new j();
  private static final com.facebook.b.b.j MAIN_DISK_CACHE = new com.facebook.b.b.j() {
    @Override
    public boolean d(com.facebook.b.a.e key) {
      return file(key).isFile();
    }

    @Override
    public com.facebook.a.a_2 a(com.facebook.b.a.e key) {
      java.io.File file = file(key);
      return file.isFile() ? new com.facebook.a.b_2(file) : null;
    }

    private java.io.File file(com.facebook.b.a.e key) {
      return com.bytedance.lighten.loader.ImageFetcher.diskFile(
          com.bytedance.ies.ugc.appcontext.AppContextManager.getApplicationContext(), key.toString());
    }
  };

  private j() {}

  public static j a() {
    return INSTANCE;
  }

  /** main disk cache */
  public com.facebook.b.b.j h() {
    return MAIN_DISK_CACHE;
  }

  /** small-image disk cache: none */
  public com.facebook.b.b.j l() {
    return null;
  }

  /** the pipeline */
  public f i() {
    return f.INSTANCE;
  }
}
